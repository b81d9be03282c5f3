package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the match-list requests (getDateMatch, getAttentMatchlist).
 */
public class QLiveSportMatchList implements Serializable {

    private List<QLiveMatchList> matchs;
    /**
     * League ranks for the ticker above the list.
     */
    private List<EventRank> event_rank;
    private int total_count;

    public List<QLiveMatchList> getMatchs() {
        return matchs;
    }

    public List<EventRank> getEvent_rank() {
        return event_rank;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setMatchs(List<QLiveMatchList> matchs) {
        this.matchs = matchs;
    }

    public void setEvent_rank(List<EventRank> event_rank) {
        this.event_rank = event_rank;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * One league-rank entry; the app hands the list whole to the ticker adapter.
     */
    public static class EventRank implements Serializable {
    }
}
