package com.ql.shor.qlive_eventbus;

/**
 * Asks the room screen to open (or close) its chat panel. fromType tells which screen the chat
 * list belongs to.
 */
public class OpenChatEvent {

    private boolean open;
    private String fromType;

    public OpenChatEvent(boolean open, String fromType) {
        this.open = open;
        this.fromType = fromType;
    }

    public boolean isOpen() {
        return open;
    }

    public String getFromType() {
        return fromType;
    }
}
