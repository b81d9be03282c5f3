/*
 * Provides one static method that takes no arguments and does nothing when called.
 */
package com.ql.shor.qlive_ui.qlive_activity;

public abstract class EmptyApiCall {

    public static void noOp() {

    }

}
