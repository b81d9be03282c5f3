/*
 * Holds the header of a master's page (nickname, avatar URL and subscription flag) as plain
 * strings with getters and setters. is_subscribed is text, so it is compared as a string, not a
 * boolean, and is null when absent.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A master's detail page data, returned by getMasterDetailed.
 */
public class MasterDetail implements Serializable {
    private String nickname;
    private String headurl;
    private String is_subscribed;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }
}
