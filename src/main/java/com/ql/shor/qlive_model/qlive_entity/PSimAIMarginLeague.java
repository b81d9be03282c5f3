package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One tournament of searchMarginTournamentRank: the margin model's hit rate in it.
 */
public class PSimAIMarginLeague implements Serializable {
    private String league_name;
    private String hit_rate;

    public String getLeague_name() {
        return league_name;
    }

    public String getHit_rate() {
        return hit_rate;
    }
}
