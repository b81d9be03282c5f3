package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The "jpush_extra" JSON a push notification brings to the home screen: an action name and the
 * ids it needs.
 */
public class QLiveJPushExtra implements Serializable {

    /**
     * "race", "anchor", "live", "news", "task" or "activity"; other values are ignored.
     */
    private String action;
    private QLiveJPushExtraData data;

    public String getAction() {
        return action;
    }

    public QLiveJPushExtraData getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(QLiveJPushExtraData data) {
        this.data = data;
    }
}
