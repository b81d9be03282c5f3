package com.ql.lib.model;

import java.io.Serializable;

/**
 * One live room as listed on the home page, in followed anchors and in start-live pushes. It is
 * passed whole to the player as the "studio_info" extra, so every nested type must stay
 * Serializable.
 */
public class QLiveHotLive implements Serializable {
    private String title;
    /**
     * Cover image url.
     */
    private String thumb;
    /**
     * Popularity count as the server sends it; formatted for display by the caller.
     */
    private String hot;
    /**
     * Null when the payload carries no anchor; callers check before reading it.
     */
    private Anchor anchor;
    /**
     * True when the room is showing a recording rather than a live stream. A non-zero
     * livestream_source wins over it on screen.
     */
    private boolean record;
    /**
     * 0 means no live stream is running.
     */
    private int livestream_source;
    /**
     * 0 or negative means the room has no badge.
     */
    private int badgeid;
    private String badge_text;
    /**
     * Start time stamp as text. Callers parse it with toLong, so a non-numeric value throws there.
     */
    private String start_stamp;
    /**
     * Live id (sent as liveid), the owning anchor's user id and the stream address.
     */
    private String id;
    private String anchorid;
    private String pull_url;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getHot() {
        return hot;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public boolean isRecord() {
        return record;
    }

    public int getLivestream_source() {
        return livestream_source;
    }

    public int getBadgeid() {
        return badgeid;
    }

    public String getBadge_text() {
        return badge_text;
    }

    public String getStart_stamp() {
        return start_stamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public void setLivestream_source(int livestream_source) {
        this.livestream_source = livestream_source;
    }

    public void setBadgeid(int badgeid) {
        this.badgeid = badgeid;
    }

    public void setBadge_text(String badge_text) {
        this.badge_text = badge_text;
    }

    public void setStart_stamp(String start_stamp) {
        this.start_stamp = start_stamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    /**
     * The anchor who owns the room; only the name and avatar are carried.
     */
    public static class Anchor implements Serializable {
        private String nick_name;
        private String avatar;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
