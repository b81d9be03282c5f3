package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * An IM "RaceStartLiveMessage" (a booked match about to start), parsed whole with fastjson.
 */
public class QLiveBookMatch implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Start time in seconds.
         */
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
