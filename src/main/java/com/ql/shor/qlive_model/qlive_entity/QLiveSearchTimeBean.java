package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One entry of the score screen's date strip: a label, its yyyy-MM-dd date, a match count and
 * whether it is the selected entry.
 */
public class QLiveSearchTimeBean implements Serializable {

    /**
     * Label shown, e.g. "今天" or "MM-dd".
     */
    private String text;
    /**
     * The date as yyyy-MM-dd.
     */
    private String upTime;
    private int count;
    private boolean selected;

    public QLiveSearchTimeBean(String text, String upTime, int count, boolean selected) {
        this.text = text;
        this.upTime = upTime;
        this.count = count;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public String getUpTime() {
        return upTime;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
