/*
 * Holds the home pop-up ad as four text fields (image, jump type, jump target and title), each
 * returned and set unchanged.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/config/getHomePopAd, passed whole to QLiveHomeDialog, which shows it.
 */
public class QLiveHomeAd implements Serializable {
    private String image_url;
    /**
     * Jump type is text, so compare it with equals; a missing key leaves null.
     */
    private String jump_type;
    private String jump_url;
    private String title;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
