/*
 * Holds one sent record as plain fields without logic: each getter returns whatever its setter or
 * a deserializer last stored, and until then every String is null and amount is 0.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One red packet the user sent (sendHistoryList).
 */
public class QLiveSendHistory implements Serializable {

    /**
     * "gift" or "gold".
     */
    private String category;
    private String id;
    private String nickName;
    /**
     * Kept as raw text; nothing here parses or formats it.
     */
    private String createTime;
    /**
     * Stored as an int, so a missing value reads as 0 rather than null.
     */
    private int amount;

    public String getCategory() {
        return category;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
