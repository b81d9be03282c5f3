package com.ql.shor.qlive_interfaces;

/**
 * Receives the system unread count as shown on the badge ("99+" above 99).
 */
public interface QLiveOnGetUnRead {
    void getUnReadCount(String count);
}
