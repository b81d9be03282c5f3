package com.ql.shor.qlive_interfaces;

/**
 * Lets the score list show its host's floating button only while scrolled to the top.
 */
public interface QLiveHomeScoreFlexButtomCallback {
    void setVisibility(boolean visible);
}
