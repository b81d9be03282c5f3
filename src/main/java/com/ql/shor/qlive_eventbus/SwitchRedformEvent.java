package com.ql.shor.qlive_eventbus;

/**
 * Asks the home screen to switch to its first tab (the red-form page).
 */
public class SwitchRedformEvent {
}
