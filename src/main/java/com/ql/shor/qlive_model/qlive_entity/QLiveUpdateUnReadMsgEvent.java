package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * EventBus event carrying the unread counts shown on the home tabs.
 */
public class QLiveUpdateUnReadMsgEvent implements Serializable {

    /**
     * Total unread chat count.
     */
    private int unReadCount;
    /**
     * Unread system message count.
     */
    private int sysunReadCount;

    public QLiveUpdateUnReadMsgEvent() {
    }

    public QLiveUpdateUnReadMsgEvent(int unReadCount, int sysunReadCount) {
        this.unReadCount = unReadCount;
        this.sysunReadCount = sysunReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getSysunReadCount() {
        return sysunReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setSysunReadCount(int sysunReadCount) {
        this.sysunReadCount = sysunReadCount;
    }
}
