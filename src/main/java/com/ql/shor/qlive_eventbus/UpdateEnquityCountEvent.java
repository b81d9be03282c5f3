package com.ql.shor.qlive_eventbus;

/**
 * Count of unseen privileges/coupons; the home screen shows it as a badge when above 0.
 */
public class UpdateEnquityCountEvent {

    private int unReadCount;

    public UpdateEnquityCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
