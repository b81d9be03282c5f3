/*
 * Groups the app-wide config: a login config, one splash ad and a list of live badges, each a
 * plain field with a getter and setter and no logic. Any of them can be null when the source data
 * lacks it, so readers must check before use. LaunchAd is nested so that the ad's image, jump
 * target and title travel together as one value.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/config/getCommonConfig, also cached as fastjson under "USER_CONFIG".
 */
public class QLiveUserConfig implements Serializable {

    private QLiveLoginConfig config;
    /**
     * The splash ad.
     */
    private LaunchAd launch_ad;
    /**
     * The getter hands out this same list, so changes made through it change this object.
     */
    private List<QLiveLiveBadge> live_badge;

    public QLiveLoginConfig getConfig() {
        return config;
    }

    public LaunchAd getLaunch_ad() {
        return launch_ad;
    }

    public List<QLiveLiveBadge> getLive_badge() {
        return live_badge;
    }

    public void setConfig(QLiveLoginConfig config) {
        this.config = config;
    }

    public void setLaunch_ad(LaunchAd launch_ad) {
        this.launch_ad = launch_ad;
    }

    public void setLive_badge(List<QLiveLiveBadge> live_badge) {
        this.live_badge = live_badge;
    }

    /**
     * Static, so it needs no QLiveUserConfig instance to be created.
     */
    public static class LaunchAd implements Serializable {

        private String image_url;
        /**
         * "1" opens the in-app web view, "2" the browser.
         */
        private String jump_type;
        /**
         * Stored as given; nothing here checks that it is a URL.
         */
        private String jump_url;
        private String title;

        public String getImage_url() {
            return image_url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getTitle() {
            return title;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
