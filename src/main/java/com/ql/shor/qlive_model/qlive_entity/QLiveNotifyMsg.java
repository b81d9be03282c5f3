package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One interaction message in the page of /api/message/getNotifyMsg; the list keeps it and the
 * detail screen receives it whole.
 */
public class QLiveNotifyMsg implements Serializable {
    private String title;
    private String content;
    private String create_time;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
