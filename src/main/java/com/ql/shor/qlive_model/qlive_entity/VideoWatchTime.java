package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Video watch time returned by getVideoWatchTime and updateVideoWatchTime: the seconds the user
 * watched today.
 */
public class VideoWatchTime implements Serializable {
    private long watch_seconds;

    public long getWatch_seconds() {
        return watch_seconds;
    }
}
