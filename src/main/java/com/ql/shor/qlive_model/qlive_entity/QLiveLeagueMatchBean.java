/*
 * Wraps a list of search hits, each with a full and short name plus integer sport and event ids.
 * The list sits under its own data key, one level inside the envelope's data.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/search/events and /api/search/teams.
 */
public class QLiveLeagueMatchBean implements Serializable {

    /**
     * Null when the key is missing; the getter hands back this list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String nameZh;
        private String shortNameZh;
        /**
         * Both ids are int and read 0 when absent, so 0 cannot be told apart from a missing id.
         */
        private int sportId;
        private int eventId;

        public String getNameZh() {
            return nameZh;
        }

        public String getShortNameZh() {
            return shortNameZh;
        }

        public int getSportId() {
            return sportId;
        }

        public int getEventId() {
            return eventId;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public void setShortNameZh(String shortNameZh) {
            this.shortNameZh = shortNameZh;
        }

        public void setSportId(int sportId) {
            this.sportId = sportId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }
    }
}
