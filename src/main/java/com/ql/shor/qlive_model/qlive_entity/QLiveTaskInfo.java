package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/task/getTaskInfo: today's check-in state and the daily tasks with their progress.
 */
public class QLiveTaskInfo implements Serializable {
    private String is_checkin;
    private String checkin_days;
    private List<Task> tasks;

    public String getIs_checkin() {
        return is_checkin;
    }

    public String getCheckin_days() {
        return checkin_days;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * One daily task. award names the claim call ("online", "share", "invite"; empty when the award
     * comes with the progress) and amount is what that call sends. status: "0" under way, "1" award
     * waiting, "2" done.
     */
    public static class Task implements Serializable {
        private String id;
        private String name;
        private String award;
        private String amount;
        private int gold;
        private int done;
        private int total;
        private String status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAward() {
            return award;
        }

        public String getAmount() {
            return amount;
        }

        public int getGold() {
            return gold;
        }

        public int getDone() {
            return done;
        }

        public int getTotal() {
            return total;
        }

        public String getStatus() {
            return status;
        }
    }
}
