package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Result of checkFirstVipAward.
 */
public class PSimCheckVipAwardResult implements Serializable {
    /**
     * Null when there is no first-VIP award for the user.
     */
    private AppFirstVip appFirstVip;

    public AppFirstVip getAppFirstVip() {
        return appFirstVip;
    }

    public void setAppFirstVip(AppFirstVip appFirstVip) {
        this.appFirstVip = appFirstVip;
    }

    /**
     * The first-VIP award: received is "0" while it has not been taken, days is its length.
     */
    public static class AppFirstVip implements Serializable {
        private String received;
        private String days;

        public String getReceived() {
            return received;
        }

        public String getDays() {
            return days;
        }

        public void setReceived(String received) {
            this.received = received;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
