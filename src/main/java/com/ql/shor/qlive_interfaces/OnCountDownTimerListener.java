package com.ql.shor.qlive_interfaces;

/**
 * Called when a countdown has run out.
 */
public interface OnCountDownTimerListener {
    void onFinish();
}
