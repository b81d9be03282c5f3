package com.ql.lib.model;

import java.io.Serializable;

/**
 * One announcement of a chat group, as listed by getAnnouncements or pushed with a
 * ChatGroupAnnouceNew message. Serializable so it can travel in a dialog's arguments.
 */
public class GroupAnnounce implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
