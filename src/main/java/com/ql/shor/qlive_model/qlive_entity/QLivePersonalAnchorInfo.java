/*
 * Holds the profile shown on the anchor page: nick name, avatar, signature, fan count and follow
 * state. Each is kept as a String with a plain getter and setter pair, and nothing is computed or
 * checked between them.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/Anchor/getAnchorInfo (getPersonalAnchorInfo), handed to the view's
 * setPersonalAnchorInfo; the anchor page shows it.
 */
public class QLivePersonalAnchorInfo implements Serializable {
    private String nick_name;
    private String avatar;
    /**
     * The fan count is text, not a number, so any step that sums, compares or formats it must
     * parse it first.
     */
    private String fans_count;
    private String signature;
    /**
     * Follow state is kept as text; this class never checks its value.
     */
    private String isattent;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIsattent() {
        return isattent;
    }

    public void setIsattent(String isattent) {
        this.isattent = isattent;
    }
}
