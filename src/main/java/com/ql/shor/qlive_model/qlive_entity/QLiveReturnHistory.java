/*
 * Records one red packet that came back to the user: its kind, id, icon, unit count, coins per
 * unit, a nick name and the creation time. The fields are only stored and read back. The coin
 * total is amount times goldAmount, e.g. 5 units at 20 coins each make 100. Both are ints, so
 * widen them to long before multiplying if the product could pass the int range.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One red packet returned to the user (returnHistoryList).
 */
public class QLiveReturnHistory implements Serializable {

    /**
     * "gift" or "gold".
     */
    private String category;
    /**
     * The id is kept as text, and this class uses camelCase names where the other packet beans use
     * snake_case.
     */
    private String lmoId;
    private String icon;
    /**
     * Number of units.
     */
    private int amount;
    /**
     * Coins per unit.
     */
    private int goldAmount;
    private String nickName;
    private String createTime;

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public int getAmount() {
        return amount;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLmoId() {
        return lmoId;
    }

    public void setLmoId(String lmoId) {
        this.lmoId = lmoId;
    }
}
