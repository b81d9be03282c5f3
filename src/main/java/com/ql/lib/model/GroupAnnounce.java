package com.ql.lib.model;

import java.io.Serializable;

/**
 * One announcement of a chat group, as listed by getAnnouncements or pushed with a
 * ChatGroupAnnouceNew message; left_top "1" when pinned. Serializable so it can travel in a dialog's arguments.
 */
public class GroupAnnounce implements Serializable {
    private String id;
    private String title;
    private String content;
    private String left_top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getLeft_top() {
        return left_top;
    }

    public void setLeft_top(String left_top) {
        this.left_top = left_top;
    }
}
