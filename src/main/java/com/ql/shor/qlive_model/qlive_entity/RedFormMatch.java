package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of the red-form match list (getRedformMatchs): a match that has expert plans, with how
 * many.
 */
public class RedFormMatch implements Serializable {
    private String match_id;
    /**
     * "1" football, "2" basketball.
     */
    private String match_type;
    private String match_time;
    private String league_name;
    private String home_team_name;
    private String away_team_name;
    private String plan_count;

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getPlan_count() {
        return plan_count;
    }
}
