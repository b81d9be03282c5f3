package com.ql.shor.qlive_eventbus;

/**
 * Unread message count of the online customer-service conversation.
 */
public class UpdateCustomerUnreadEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
