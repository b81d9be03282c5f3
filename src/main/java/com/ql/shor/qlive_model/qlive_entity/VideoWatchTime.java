package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Video watch time returned by getVideoWatchTime and updateVideoWatchTime: the seconds the user
 * watched on the given day and the day's limit for a user without a verified phone.
 */
public class VideoWatchTime implements Serializable {
    private String date;
    private long watch_seconds;
    private long limit_seconds;

    public String getDate() {
        return date;
    }

    public long getWatch_seconds() {
        return watch_seconds;
    }

    public long getLimit_seconds() {
        return limit_seconds;
    }
}
