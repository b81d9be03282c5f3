package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One system message from getSystemMsg, parsed with fastjson.
 */
public class QLiveSystemMeaasge implements Serializable {
    private String title;
    private String content;
    private String create_time;

    /**
     * The last id of a page is sent back as the cursor for the next page.
     */
    private String id;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
