package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Today's task counters of one user, kept as fastjson in SPUtils under the user id plus the date.
 * The counters are plain ints that the caller increments; nothing here saves them.
 */
public class QLiveMyTaskBean implements Serializable {

    private String date;
    /**
     * The user id.
     */
    private String id;
    private int sendcomment;
    private int sharelive;
    private int readinfo;
    private int watchlive;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getSendcomment() {
        return sendcomment;
    }

    public int getSharelive() {
        return sharelive;
    }

    public int getReadinfo() {
        return readinfo;
    }

    public int getWatchlive() {
        return watchlive;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendcomment(int sendcomment) {
        this.sendcomment = sendcomment;
    }

    public void setSharelive(int sharelive) {
        this.sharelive = sharelive;
    }

    public void setReadinfo(int readinfo) {
        this.readinfo = readinfo;
    }

    public void setWatchlive(int watchlive) {
        this.watchlive = watchlive;
    }
}
