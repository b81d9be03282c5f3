package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/task/getTaskInfo (getTaskInfo). No screen in the app reads its fields.
 */
public class QLiveTaskInfo implements Serializable {
    private String is_checkin;
    private String checkin_days;

    public String getIs_checkin() {
        return is_checkin;
    }

    public void setIs_checkin(String is_checkin) {
        this.is_checkin = is_checkin;
    }

    public String getCheckin_days() {
        return checkin_days;
    }

    public void setCheckin_days(String checkin_days) {
        this.checkin_days = checkin_days;
    }
}
