package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One sub tab of a sport on the score screen (getRaceSubTab); passed to the tab fragments as a
 * Serializable argument.
 */
public class QLiveRaceSubTabBean implements Serializable {

    /**
     * "全部" and "热门" are the special tabs.
     */
    private String name;
    private int type;
    private DataBean data;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * 1 football, 2 basketball, 3 esports.
         */
        private int sportId;
        private int eventId;
        /**
         * Esports game: 101, 102, 103 or 106.
         */
        private int sub_sport_id;

        public int getSportId() {
            return sportId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getSub_sport_id() {
            return sub_sport_id;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setSub_sport_id(int sub_sport_id) {
            this.sub_sport_id = sub_sport_id;
        }
    }
}
