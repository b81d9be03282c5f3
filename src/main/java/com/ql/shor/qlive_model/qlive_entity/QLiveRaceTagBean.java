/*
 * Keeps three separate lists of QLiveRaceBean, one per tag kind. Each list is set and returned as
 * is, without a copy, so one group may be null while the others are filled.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/race/getRaceTag: the hot search tags of the score search screen, in three groups.
 */
public class QLiveRaceTagBean implements Serializable {

    private List<QLiveRaceBean> event;
    private List<QLiveRaceBean> team;
    private List<QLiveRaceBean> mixed;

    public List<QLiveRaceBean> getEvent() {
        return event;
    }

    public List<QLiveRaceBean> getTeam() {
        return team;
    }

    public List<QLiveRaceBean> getMixed() {
        return mixed;
    }

    public void setEvent(List<QLiveRaceBean> event) {
        this.event = event;
    }

    public void setTeam(List<QLiveRaceBean> team) {
        this.team = team;
    }

    public void setMixed(List<QLiveRaceBean> mixed) {
        this.mixed = mixed;
    }
}
