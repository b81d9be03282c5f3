/*
 * Holds a plan's detail as one flat set of fields: the master's profile and record, the plan's
 * price, sale and purchase state, the match's teams, time and score, and the bet groups in
 * slip_items_list. Every value is kept exactly as received, mostly as String, with a matching
 * getter and setter and no logic, so callers must parse numbers and flags themselves. Lists are
 * stored and returned by reference, not copied.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Full detail of one expert plan: the master, the plan, its match and its bet groups.
 */
public class RedFormPlanDetail implements Serializable {
    /**
     * Master's id as text; together with match_id it ties this detail to both a person and a
     * match.
     */
    private String user_id;
    private String nick_name;
    private String head_url;
    private String fire_icon;
    private String level_config_id_name;
    /**
     * Flag held as text rather than boolean, so a missing value is null, not false.
     */
    private String is_master_has_detail;
    /**
     * "0" or null not subscribed, "1" subscribed; flipped locally after subscribeMaster.
     */
    private String is_subscribed;
    /**
     * Kept as raw text; nothing here converts it to a number.
     */
    private String lian_hong;
    /**
     * Recent hit rate as a fraction in text form.
     */
    private String red_order_rate;
    /**
     * Holds one string per result; the list may be null, and the getter returns it uncopied.
     */
    private List<String> competition_results_list;
    private String title;
    /**
     * Price as text, so arithmetic needs parsing first and must cope with null or non-numeric
     * values.
     */
    private String price;
    private String create_time;
    /**
     * Sale count as text; it needs the same parsing care as price.
     */
    private String sale_num;
    /**
     * Purchase flag as text; setting it alters only this in-memory object.
     */
    private String is_purchased;
    /**
     * HTML content of the plan; shown once it is unlocked.
     */
    private String push_order_content;
    /**
     * Payment countdown length in milliseconds, as text.
     */
    private String distance_time_long;
    private String competition_results;
    /**
     * Status code as text; the values it can take are not defined here.
     */
    private String event_status;
    private String match_id;
    private String match_type;
    private String match_time;
    private String league_name;
    private String follow;
    private String home_team_name;
    private String home_logo_url;
    private String away_team_name;
    private String away_logo_url;
    /**
     * Score as a single string; any split into home and away parts is left to the reader.
     */
    private String score;
    /**
     * Bet groups typed by PushOrder's nested BeItems class, so a change there changes what this
     * list holds.
     */
    private List<PushOrder.BeItems> slip_items_list;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getFire_icon() {
        return fire_icon;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getIs_master_has_detail() {
        return is_master_has_detail;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public List<String> getCompetition_results_list() {
        return competition_results_list;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getIs_purchased() {
        return is_purchased;
    }

    /**
     * Returns the stored markup unchanged; nothing here strips or sanitises it, so display code
     * decides how to render it.
     */
    public String getPush_order_content() {
        return push_order_content;
    }

    /**
     * Returns the text as stored; a caller that needs a long must parse it and handle null or bad
     * input.
     */
    public String getDistance_time_long() {
        return distance_time_long;
    }

    public String getCompetition_results() {
        return competition_results;
    }

    public String getEvent_status() {
        return event_status;
    }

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

    public String getFollow() {
        return follow;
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

    public String getScore() {
        return score;
    }

    public List<PushOrder.BeItems> getSlip_items_list() {
        return slip_items_list;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setFire_icon(String fire_icon) {
        this.fire_icon = fire_icon;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
    }

    /**
     * Writes only this object; nothing in this class sends the change anywhere.
     */
    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through here.
     */
    public void setCompetition_results_list(List<String> competition_results_list) {
        this.competition_results_list = competition_results_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    /**
     * Overwrites the purchase flag in memory only.
     */
    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    public void setPush_order_content(String push_order_content) {
        this.push_order_content = push_order_content;
    }

    public void setDistance_time_long(String distance_time_long) {
        this.distance_time_long = distance_time_long;
    }

    public void setCompetition_results(String competition_results) {
        this.competition_results = competition_results;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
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

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setFollow(String follow) {
        this.follow = follow;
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

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Keeps the given list by reference; passing null leaves getSlip_items_list returning null.
     */
    public void setSlip_items_list(List<PushOrder.BeItems> slip_items_list) {
        this.slip_items_list = slip_items_list;
    }
}
