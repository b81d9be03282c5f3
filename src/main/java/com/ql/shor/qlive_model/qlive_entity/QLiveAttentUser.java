/*
 * Describes one user in a follow or fan list: profile text, follower count, reminder flag, the
 * live room when there is one, recent matches and two role flags. isExpertOrOperate folds the two
 * role flags into one boolean; every other member stores or returns its field as received.
 */
package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveHotLive;
import java.io.Serializable;
import java.util.List;

/**
 * A followed anchor or a fan (getAttentAnchors, getFans).
 */
public class QLiveAttentUser implements Serializable {

    private String id;
    private String nick_name;
    private String avatar;
    /**
     * Kept as text, not a number; a missing key gives null, and any count arithmetic needs a parse
     * first.
     */
    private String fans_count;
    /**
     * 1 when start-of-live reminders are on.
     */
    private int isattentnotify;
    /**
     * The anchor's room; present for anchors now live.
     */
    private QLiveHotLive live;
    /**
     * Null when the key is missing; the getter returns this list itself, so edits made through it
     * change this user.
     */
    private List<QLiveMatchList> recent_matchs;
    private String is_anchor_admin;
    private String is_admin_expert;

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public int getIsattentnotify() {
        return isattentnotify;
    }

    public QLiveHotLive getLive() {
        return live;
    }

    public List<QLiveMatchList> getRecent_matchs() {
        return recent_matchs;
    }

    public String getIs_anchor_admin() {
        return is_anchor_admin;
    }

    public String getIs_admin_expert() {
        return is_admin_expert;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setIsattentnotify(int isattentnotify) {
        this.isattentnotify = isattentnotify;
    }

    public void setLive(QLiveHotLive live) {
        this.live = live;
    }

    public void setRecent_matchs(List<QLiveMatchList> recent_matchs) {
        this.recent_matchs = recent_matchs;
    }

    public void setIs_anchor_admin(String is_anchor_admin) {
        this.is_anchor_admin = is_anchor_admin;
    }

    public void setIs_admin_expert(String is_admin_expert) {
        this.is_admin_expert = is_admin_expert;
    }

    /**
     * True when is_anchor_admin or is_admin_expert is "1".
     */
    public boolean isExpertOrOperate() {
        // The constant goes first so a null flag gives false instead of a NullPointerException.
        // For example, is_anchor_admin null and is_admin_expert "1" gives true, while "01" counts
        // as false because the match is exact.
        return "1".equals(is_anchor_admin) || "1".equals(is_admin_expert);
    }
}
