package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A benefit or coupon of the user. type 1000 is a countable item shown with count; every other
 * type is a timed benefit with a status, a validity date and a source.
 */
public class Enquity implements Serializable {
    private String id;
    /**
     * Selects the card artwork; 1000 marks the countable kind.
     */
    private int type;
    private String name;
    private String coupon_name;
    /**
     * Number held; used only for type 1000.
     */
    private int count;
    /**
     * Text shown after the name, such as a length of validity.
     */
    private String duration;
    private String valid_until;
    private String source;
    /**
     * "1" used, "3" expired, anything else usable.
     */
    private String status;
    /**
     * Tag text; an empty badge hides the tag.
     */
    private String badge;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public int getCount() {
        return count;
    }

    public String getDuration() {
        return duration;
    }

    public String getValid_until() {
        return valid_until;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getBadge() {
        return badge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
