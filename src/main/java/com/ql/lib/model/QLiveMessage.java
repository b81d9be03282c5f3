package com.ql.lib.model;

import java.io.Serializable;

/**
 * One row of the room chat: the action name says which part of data is meaningful.
 */
public class QLiveMessage implements Serializable {
    private String action;
    private QLiveMessageData data;

    public String getAction() {
        return action;
    }

    public QLiveMessageData getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(QLiveMessageData data) {
        this.data = data;
    }
}
