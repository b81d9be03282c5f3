/*
 * Bundles one match's header (ids, league, teams with logos, time and status) with a QLivePageInfo
 * page of RedFormPlans, so the match card and its plans come in one object. All match fields are
 * strings; values of match_type other than "1" and "2" carry no meaning shown here.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A match with the page of expert plans made for it (getPlansByMatch).
 */
public class MaterMatchData implements Serializable {
    private String match_id;
    /**
     * "1" football, "2" basketball.
     */
    private String match_type;
    private String match_time;
    /**
     * Raw status as sent; no mapping to a state type happens here.
     */
    private String event_status;
    private String league_name;
    private String home_team_name;
    private String home_logo_url;
    private String away_team_name;
    private String away_logo_url;
    /**
     * One page of plans, not the full list; it is null when the response omits it.
     */
    private QLivePageInfo<RedFormPlans> plans;

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getEvent_status() {
        return event_status;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getHome_logo_url() {
        return home_logo_url;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getAway_logo_url() {
        return away_logo_url;
    }

    /**
     * Returns the held page object itself, so changes made through it show up in this match.
     */
    public QLivePageInfo<RedFormPlans> getPlans() {
        return plans;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setHome_logo_url(String home_logo_url) {
        this.home_logo_url = home_logo_url;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setAway_logo_url(String away_logo_url) {
        this.away_logo_url = away_logo_url;
    }

    /**
     * Replaces the whole page; nothing merges old and new plans.
     */
    public void setPlans(QLivePageInfo<RedFormPlans> plans) {
        this.plans = plans;
    }
}
