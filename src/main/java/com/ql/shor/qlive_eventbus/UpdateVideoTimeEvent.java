package com.ql.shor.qlive_eventbus;

/**
 * Watched video time in seconds, reported by the home screen to /api/user/updateVideoWatchTime.
 */
public class UpdateVideoTimeEvent {

    private long videoTime;

    public UpdateVideoTimeEvent(long videoTime) {
        this.videoTime = videoTime;
    }

    public long getVideoTime() {
        return videoTime;
    }
}
