package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/search/matches (searchMatchScore): one page of matches and how many there are in all.
 */
public class QLiveSportMatchScoreList implements Serializable {

    private List<QLiveMatchList> matchs;
    private int total_count;

    public List<QLiveMatchList> getMatchs() {
        return matchs;
    }

    public int getTotal_count() {
        return total_count;
    }
}
