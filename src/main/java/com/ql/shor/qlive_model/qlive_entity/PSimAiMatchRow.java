package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of an AI model list (the fields the four lists share). result is empty while the
 * user has not opened the model.
 */
public class PSimAiMatchRow implements Serializable {
    private String league_name;
    private String home_name;
    private String away_name;
    private String match_time;
    private String result;

    public String getLeague_name() {
        return league_name;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getResult() {
        return result;
    }
}
