package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One hot search tag (an event, team or mixed entry) of /api/race/getRaceTag.
 */
public class QLiveRaceBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
