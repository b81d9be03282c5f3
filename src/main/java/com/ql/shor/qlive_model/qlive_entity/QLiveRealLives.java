/*
 * Wraps the live rooms as an ArrayList of QLiveHotLive from the shared lib model. The getter
 * returns the stored list itself, not a copy.
 */
package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveHotLive;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of /api/live/getRealLives: the rooms now live.
 */
public class QLiveRealLives implements Serializable {

    private ArrayList<QLiveHotLive> list;

    public ArrayList<QLiveHotLive> getList() {
        return list;
    }

    public void setList(ArrayList<QLiveHotLive> list) {
        this.list = list;
    }
}
