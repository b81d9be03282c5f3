package com.ql.lib.model;

import java.io.Serializable;

/**
 * A room notification. type is RoomNotifyTypeSetManager or RoomNotifyTypeCancelManager for room
 * manager changes, and user is the user concerned.
 */
public class QLiveNotify implements Serializable {
    private String type;
    private QLiveMessageData.MessageUser user;

    public String getType() {
        return type;
    }

    public QLiveMessageData.MessageUser getUser() {
        return user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(QLiveMessageData.MessageUser user) {
        this.user = user;
    }
}
