package com.ql.shor.qlive_ui.qlive_activity;

/**
 * Declares an abstract class with no fields or methods, so it carries no behavior.
 */
public abstract class VoidApiHolder {
}
