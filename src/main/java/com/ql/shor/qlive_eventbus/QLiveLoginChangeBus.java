package com.ql.shor.qlive_eventbus;

/**
 * Posted when the logged-in user changes. type "0" is a login, "3" a login finished from the
 * nickname screen.
 */
public class QLiveLoginChangeBus {

    private String type;

    private QLiveLoginChangeBus(String type) {
        this.type = type;
    }

    /**
     * Each call makes a new event.
     */
    public static QLiveLoginChangeBus getInstance(String type) {
        return new QLiveLoginChangeBus(type);
    }

    public String getType() {
        return type;
    }
}
