/*
 * Holds the four result groups of the score search, each a list with a plain getter and setter.
 * Matches and playback matches share QLiveMatchList, while events and teams share
 * QLiveLeagueMatchBean.DataBean, so one row type serves both league and team rows. A list never
 * set stays null, so callers must test each list before showing its section.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the all-in-one score search: matches, finished matches with playback, leagues and
 * teams.
 */
public class QLiveSearchAllMatchScoreBean implements Serializable {

    private List<QLiveMatchList> matches;
    private List<QLiveMatchList> matches_playback;
    private List<QLiveLeagueMatchBean.DataBean> events;
    private List<QLiveLeagueMatchBean.DataBean> teams;

    public List<QLiveMatchList> getMatches() {
        return matches;
    }

    public List<QLiveMatchList> getMatches_playback() {
        return matches_playback;
    }

    public List<QLiveLeagueMatchBean.DataBean> getEvents() {
        return events;
    }

    public List<QLiveLeagueMatchBean.DataBean> getTeams() {
        return teams;
    }

    public void setMatches(List<QLiveMatchList> matches) {
        this.matches = matches;
    }

    public void setMatches_playback(List<QLiveMatchList> matches_playback) {
        this.matches_playback = matches_playback;
    }

    public void setEvents(List<QLiveLeagueMatchBean.DataBean> events) {
        this.events = events;
    }

    public void setTeams(List<QLiveLeagueMatchBean.DataBean> teams) {
        this.teams = teams;
    }
}
