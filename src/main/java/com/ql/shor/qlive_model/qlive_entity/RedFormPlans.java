/*
 * Holds one plan row as flat fields: the author's identity and level, the plan's title, price and
 * purchase state, the match's league, teams, time and status, plus recent results and the bet
 * groups. There is no logic beyond getters and setters. They store and return values and lists as
 * they are and leave nulls as null, so any fallback between fields is up to the reader.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One expert plan in the red-form lists. The match fields may be empty when the list is for one
 * match; the adapter then uses the match-wide values.
 */
public class RedFormPlans implements Serializable {
    /**
     * Plan id as text. The class overrides neither equals nor hashCode, so two rows with the same
     * plan_id still count as different objects.
     */
    private String plan_id;
    private String user_id;
    private String nick_name;
    /**
     * Shown when nick_name is empty.
     */
    private String user_name;
    private String head_url;
    /**
     * Kept as text; its possible values are not defined here.
     */
    private String authentication;
    private String fire_icon;
    private String level_config_id_name;
    private String lian_hong;
    /**
     * Hit rate already as display text; no number is kept beside it.
     */
    private String hit_rate_str;
    private String is_master_has_detail;
    private String title;
    /**
     * Price as text; parse it before any arithmetic and allow for null or non-numeric values.
     */
    private String price;
    private String create_time;
    /**
     * Time of purchase as text, kept apart from create_time; no format is enforced here.
     */
    private String purchased_time;
    /**
     * "1" when bought; set locally after a purchase.
     */
    private String is_purchased;
    private String league_name;
    private String match_type;
    /**
     * Match time as text; sorting or comparing it needs parsing, because no format is fixed here.
     */
    private String match_time;
    private String home_team_name;
    private String away_team_name;
    /**
     * Status as text; the codes it takes are not listed in this class.
     */
    private String event_status;
    /**
     * Recent results, each "0" to "5".
     */
    private List<String> competition_results_list;
    /**
     * Bet groups of PushOrder's nested BeItems type, the same type RedFormPlanDetail uses.
     */
    private List<PushOrder.BeItems> slip_items_list;

    public String getPlan_id() {
        return plan_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getFire_icon() {
        return fire_icon;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getHit_rate_str() {
        return hit_rate_str;
    }

    public String getIs_master_has_detail() {
        return is_master_has_detail;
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

    public String getPurchased_time() {
        return purchased_time;
    }

    public String getIs_purchased() {
        return is_purchased;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getHome_team_name() {
        return home_team_name;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public String getEvent_status() {
        return event_status;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this row.
     */
    public List<String> getCompetition_results_list() {
        return competition_results_list;
    }

    public List<PushOrder.BeItems> getSlip_items_list() {
        return slip_items_list;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setFire_icon(String fire_icon) {
        this.fire_icon = fire_icon;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setHit_rate_str(String hit_rate_str) {
        this.hit_rate_str = hit_rate_str;
    }

    public void setIs_master_has_detail(String is_master_has_detail) {
        this.is_master_has_detail = is_master_has_detail;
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

    public void setPurchased_time(String purchased_time) {
        this.purchased_time = purchased_time;
    }

    /**
     * Writes only this object; nothing in this class passes the change on, so other copies of the
     * same plan keep their old value.
     */
    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setHome_team_name(String home_team_name) {
        this.home_team_name = home_team_name;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    /**
     * Keeps the caller's list by reference; nothing checks that the entries fall in the documented
     * range.
     */
    public void setCompetition_results_list(List<String> competition_results_list) {
        this.competition_results_list = competition_results_list;
    }

    /**
     * Stores the list as given, null included, without copying.
     */
    public void setSlip_items_list(List<PushOrder.BeItems> slip_items_list) {
        this.slip_items_list = slip_items_list;
    }
}
