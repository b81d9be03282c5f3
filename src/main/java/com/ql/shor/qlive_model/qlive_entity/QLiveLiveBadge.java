package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One live-room badge from the common config's live_badge list, looked up by id.
 */
public class QLiveLiveBadge implements Serializable {

    private int id;
    /**
     * Image URL of the badge frame.
     */
    private String icon;
    /**
     * Background tint of the badge label, a string Color.parseColor accepts such as "#RRGGBB".
     */
    private String bgcolor;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
