/*
 * Carries one quiz row: the two teams with names, logos and scores, the event and stage labels,
 * kickoff time, state, result, the least gold a stake needs and the user's earlier votes. Each
 * field has a plain getter and setter and nothing is derived here. The nested UserVote holds a
 * single chosen side. The fields are read as a group: status decides whether the scores are real,
 * match_result names the winner, sport_id decides the buttons and user_votes marks the one already
 * picked.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One match quiz row (getQuizList).
 */
public class QLiveQuiz implements Serializable {

    private String id;
    /**
     * This smallest stake is an int while the stakeable balance in QLiveQuizBean is a long; Java
     * widens the int when the two are compared, so no cast is needed.
     */
    private int min_gold;
    private String home_logo;
    private String away_logo;
    /**
     * Short and full forms of the event name are kept side by side, as are the team names below,
     * so a caller picks the form it has room for.
     */
    private String event_short_name_zh;
    private String event_name_zh;
    /**
     * Stage group and round are free text labels; neither is parsed or checked here.
     */
    private String stage_group;
    private String stage_round;
    /**
     * Kickoff in seconds, as a numeric string.
     */
    private String match_timestamp;
    /**
     * 2 shows the real score, 4 reads as in progress.
     */
    private int status;
    private String home_short_name_zh;
    private String home_name_zh;
    private String away_short_name_zh;
    private String away_name_zh;
    /**
     * "home" or "away" marks the winner.
     */
    private String match_result;
    /**
     * Both scores are ints and stay 0 until set, so a 0 to 0 score cannot be told apart from one
     * never filled without looking at status.
     */
    private int home_score;
    private int away_score;
    /**
     * "1" (football) offers a draw.
     */
    private String sport_id;
    /**
     * The user's votes; the first one marks the chosen button.
     */
    private List<UserVote> user_votes;

    public String getId() {
        return id;
    }

    public int getMin_gold() {
        return min_gold;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public String getAway_logo() {
        return away_logo;
    }

    public String getEvent_short_name_zh() {
        return event_short_name_zh;
    }

    public String getEvent_name_zh() {
        return event_name_zh;
    }

    public String getStage_group() {
        return stage_group;
    }

    public String getStage_round() {
        return stage_round;
    }

    /**
     * Returns seconds as text. Parse it and multiply by 1000 for a millisecond time, e.g. "600"
     * gives 600000 ms.
     */
    public String getMatch_timestamp() {
        return match_timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getHome_short_name_zh() {
        return home_short_name_zh;
    }

    public String getHome_name_zh() {
        return home_name_zh;
    }

    public String getAway_short_name_zh() {
        return away_short_name_zh;
    }

    public String getAway_name_zh() {
        return away_name_zh;
    }

    public String getMatch_result() {
        return match_result;
    }

    public int getHome_score() {
        return home_score;
    }

    public int getAway_score() {
        return away_score;
    }

    public String getSport_id() {
        return sport_id;
    }

    public List<UserVote> getUser_votes() {
        return user_votes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMin_gold(int min_gold) {
        this.min_gold = min_gold;
    }

    public void setHome_logo(String home_logo) {
        this.home_logo = home_logo;
    }

    public void setAway_logo(String away_logo) {
        this.away_logo = away_logo;
    }

    public void setEvent_short_name_zh(String event_short_name_zh) {
        this.event_short_name_zh = event_short_name_zh;
    }

    public void setEvent_name_zh(String event_name_zh) {
        this.event_name_zh = event_name_zh;
    }

    public void setStage_group(String stage_group) {
        this.stage_group = stage_group;
    }

    public void setStage_round(String stage_round) {
        this.stage_round = stage_round;
    }

    public void setMatch_timestamp(String match_timestamp) {
        this.match_timestamp = match_timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHome_short_name_zh(String home_short_name_zh) {
        this.home_short_name_zh = home_short_name_zh;
    }

    public void setHome_name_zh(String home_name_zh) {
        this.home_name_zh = home_name_zh;
    }

    public void setAway_short_name_zh(String away_short_name_zh) {
        this.away_short_name_zh = away_short_name_zh;
    }

    public void setAway_name_zh(String away_name_zh) {
        this.away_name_zh = away_name_zh;
    }

    public void setMatch_result(String match_result) {
        this.match_result = match_result;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public void setUser_votes(List<UserVote> user_votes) {
        this.user_votes = user_votes;
    }

    /**
     * One earlier vote of the user; it keeps only the chosen side, not the amount staked.
     */
    public static class UserVote implements Serializable {

        /**
         * "home", "draw" or "away".
         */
        private String vote_item;

        public String getVote_item() {
            return vote_item;
        }

        public void setVote_item(String vote_item) {
            this.vote_item = vote_item;
        }
    }
}
