package com.ql.lib.model;

import java.io.Serializable;

/**
 * One API line from the line list: a display name and the base url that gets stored as the current
 * line. Both stay null when the list entry lacks them.
 */
public class ApiLineItem implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
