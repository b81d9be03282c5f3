/*
 * Describes one red packet still open: its id, its sender, when it was made and how long it stays
 * open. The two times together give the closing time as create_time_stamp plus duration_seconds,
 * e.g. 1000 + 60 closes at second 1060. Compare that with the current time in seconds, not
 * milliseconds.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One available red packet from /api/luckymoney/availablePackage.
 */
public class QLiveRedPacketMsg implements Serializable {
    /**
     * The packet id is kept as text; its getter and setter sit after the Sender class.
     */
    private String id;

    private Sender sender;
    /**
     * Creation time in seconds.
     */
    private long create_time_stamp;
    /**
     * How long the packet stays open after create_time_stamp, in seconds.
     */
    private long duration_seconds;

    public Sender getSender() {
        return sender;
    }

    public long getCreate_time_stamp() {
        return create_time_stamp;
    }

    public long getDuration_seconds() {
        return duration_seconds;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setCreate_time_stamp(long create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public void setDuration_seconds(long duration_seconds) {
        this.duration_seconds = duration_seconds;
    }

    public static class Sender implements Serializable {

        private String nick_name;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
