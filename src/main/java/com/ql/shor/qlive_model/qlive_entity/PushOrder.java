/*
 * Holds one pushed plan as received: its identity and price, purchase state, the match it covers
 * and its bet groups, all as text except the group list. BeItems holds BeItemDetail options, so a
 * plan is a three-level tree. It serializes whole because every level is Serializable and both
 * nested types are static, so neither needs a PushOrder instance. No method computes anything:
 * getters return the stored references and setters replace them.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One plan a master pushed, with its match and the bet groups inside it.
 */
public class PushOrder implements Serializable {
    /**
     * Ids are compared as text, so "07" and "7" count as different plans.
     */
    private String plan_id;
    private String title;
    /**
     * Price in balance units, as text.
     */
    private String price;
    /**
     * The three time fields stay as raw text; nothing here parses them, and each is null when its
     * key is missing.
     */
    private String create_time;
    private String buy_time;
    private String purchased_time;
    /**
     * "1" when the user bought the plan.
     */
    private String is_purchased;
    private String lian_hong;
    private String league_name;
    /**
     * "1" football, "2" basketball.
     */
    private String match_type;
    private String match_time;
    private String home_team_name;
    private String away_team_name;
    /**
     * "0" not started, "1" in play, anything else ended.
     */
    private String event_status;
    /**
     * "0" to "5" once the event has ended; empty before.
     */
    private String competition_results;
    /**
     * Null when the key is missing, so loops over it need a null check; each element is one bet
     * group.
     */
    private List<BeItems> slip_items_list;

    public String getPlan_id() {
        return plan_id;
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

    public String getBuy_time() {
        return buy_time;
    }

    public String getPurchased_time() {
        return purchased_time;
    }

    /**
     * Read with "1".equals(getIs_purchased()), which gives false for null;
     * getIs_purchased().equals("1") throws when the key was missing.
     */
    public String getIs_purchased() {
        return is_purchased;
    }

    public String getLian_hong() {
        return lian_hong;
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

    public String getCompetition_results() {
        return competition_results;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this plan.
     */
    public List<BeItems> getSlip_items_list() {
        return slip_items_list;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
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

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setPurchased_time(String purchased_time) {
        this.purchased_time = purchased_time;
    }

    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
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

    public void setCompetition_results(String competition_results) {
        this.competition_results = competition_results;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show here
     * too.
     */
    public void setSlip_items_list(List<BeItems> slip_items_list) {
        this.slip_items_list = slip_items_list;
    }

    /**
     * One bet group of a plan: its title and its options. Passed to BeVPFragment in a Bundle, so
     * it stays Serializable.
     */
    public static class BeItems implements Serializable {
        /**
         * Title of the group.
         */
        private String one;
        /**
         * For Java serialization the list's runtime class must be Serializable, as ArrayList is;
         * the List type alone does not promise it.
         */
        private List<BeItemDetail> slipItemsList;

        public String getOne() {
            return one;
        }

        public List<BeItemDetail> getSlipItemsList() {
            return slipItemsList;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public void setSlipItemsList(List<BeItemDetail> slipItemsList) {
            this.slipItemsList = slipItemsList;
        }
    }

    /**
     * One option of a bet group: its name, its odds as decimal text and whether the master
     * recommends it ("1").
     */
    public static class BeItemDetail implements Serializable {
        private String name;
        /**
         * new BigDecimal("1.85") keeps 1.85 exactly, while Double.parseDouble holds the nearest
         * binary value; null or non-numeric text makes either call throw.
         */
        private String odds;
        /**
         * Compare with "1".equals(...) so a missing value reads as not recommended instead of
         * throwing.
         */
        private String recommendOf;

        public String getName() {
            return name;
        }

        public String getOdds() {
            return odds;
        }

        public String getRecommendOf() {
            return recommendOf;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public void setRecommendOf(String recommendOf) {
            this.recommendOf = recommendOf;
        }
    }
}
