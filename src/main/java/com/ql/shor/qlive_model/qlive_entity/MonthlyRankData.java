/*
 * Holds one row of the monthly master ranking as strings, each with a getter and setter: identity,
 * hit rate, winning streak, popularity, level name, plans on sale and subscription flag. The
 * numbers stay text, so sorting or comparing rows by them needs a parse first, and empty or
 * non-numeric text would fail that parse.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One master row of the monthly ranking. The metric texts are shown as sent.
 */
public class MonthlyRankData implements Serializable {
    private String user_id;
    private String nickname;
    private String headurl;
    private String red_order_rate;
    /**
     * Length of the winning streak.
     */
    private String lian_hong;
    /**
     * Popularity total kept as text; no int or long limit applies because nothing parses it here.
     */
    private String total_popularity;
    private String level_config_id_name;
    /**
     * Plans on sale; empty or "0" hides the count.
     */
    private String sale_of_num;
    /**
     * "1" when subscribed.
     */
    private String is_subscribed;

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getRed_order_rate() {
        return red_order_rate;
    }

    public String getLian_hong() {
        return lian_hong;
    }

    public String getTotal_popularity() {
        return total_popularity;
    }

    public String getLevel_config_id_name() {
        return level_config_id_name;
    }

    public String getSale_of_num() {
        return sale_of_num;
    }

    /**
     * Only "1" means subscribed; null or any other text reads as not subscribed.
     */
    public String getIs_subscribed() {
        return is_subscribed;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setRed_order_rate(String red_order_rate) {
        this.red_order_rate = red_order_rate;
    }

    public void setLian_hong(String lian_hong) {
        this.lian_hong = lian_hong;
    }

    public void setTotal_popularity(String total_popularity) {
        this.total_popularity = total_popularity;
    }

    public void setLevel_config_id_name(String level_config_id_name) {
        this.level_config_id_name = level_config_id_name;
    }

    public void setSale_of_num(String sale_of_num) {
        this.sale_of_num = sale_of_num;
    }

    /**
     * Writing "1" marks the row subscribed; any other string clears the flag.
     */
    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
