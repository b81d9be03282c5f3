package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One news item, from the list or from /api/sportnews/getNews; passed between screens as a
 * Serializable extra.
 */
public class QLiveNews implements Serializable {

    private String id;
    private String fr;
    private String title;
    /**
     * Seconds, as a numeric string.
     */
    private String pubdate;
    /**
     * HTML.
     */
    private String body;
    /**
     * Related items; filled only by getNews.
     */
    private List<QLiveNews> related;

    public String getId() {
        return id;
    }

    public String getFr() {
        return fr;
    }

    public String getTitle() {
        return title;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getBody() {
        return body;
    }

    public List<QLiveNews> getRelated() {
        return related;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRelated(List<QLiveNews> related) {
        this.related = related;
    }
}
