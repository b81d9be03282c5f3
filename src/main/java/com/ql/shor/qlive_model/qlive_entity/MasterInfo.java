/*
 * Carries one master's list row as strings: identity, hit-rate text, level name, and flags that
 * decide which icons and links a row shows. Every flag is a string, so an absent one is null and
 * matches neither "1" nor "0".
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A master as listed in subscriptions and personal lists. Flags are "1" when set.
 */
public class MasterInfo implements Serializable {
    private String user_id;
    private String nickname;
    private String headurl;
    private String hit_rate_str;
    /**
     * "1" shows the hot icon.
     */
    private String fire_icon;
    /**
     * Name of the master's level.
     */
    private String level_config_id_name;
    /**
     * "1" shows the verified mark.
     */
    private String authentication;
    /**
     * "1" subscribed, anything else not; flipped locally after subscribeMaster.
     */
    private String is_subscribed;
    /**
     * "0" when the master hides the personal page.
     */
    private String is_master_has_detail;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    /**
     * Hit rate is kept as ready text; no number is parsed or formatted here.
     */
    public String getHit_rate_str() {
        return hit_rate_str;
    }

    public String getFire_icon() {
        return fire_icon;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getIs_master_has_detail() {
        return is_master_has_detail;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setHit_rate_str(String hit_rate_str) {
        this.hit_rate_str = hit_rate_str;
    }

    public void setFire_icon(String fire_icon) {
        this.fire_icon = fire_icon;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    /**
     * Only "1" counts as subscribed, so writing any other string marks the row unsubscribed.
     */
    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    /**
     * Only "0" marks the page hidden; any other value, null included, does not.
     */
    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
    }
}
