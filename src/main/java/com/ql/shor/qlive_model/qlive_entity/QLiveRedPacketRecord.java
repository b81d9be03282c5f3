/*
 * Holds one winner row of a red packet: the winner's nick name, the prize category, an icon and a
 * gold amount. Each has a plain getter and setter and nothing is derived.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One winner of a red packet (packageWinnerList).
 */
public class QLiveRedPacketRecord implements Serializable {

    private String nick_name;
    /**
     * "gift" or "gold".
     */
    private String category;
    private String icon;
    /**
     * The gold amount is an int and stays 0 when never set.
     */
    private int gold_amount;

    public String getNick_name() {
        return nick_name;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public int getGold_amount() {
        return gold_amount;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGold_amount(int gold_amount) {
        this.gold_amount = gold_amount;
    }
}
