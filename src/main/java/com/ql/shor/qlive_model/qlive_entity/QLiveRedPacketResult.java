package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/luckymoney/drawPackage: what the draw gave ("gold": gold_amount; "gift": one title) and the gold now held.
 */
public class QLiveRedPacketResult implements Serializable {
    private String category;
    private int gold_amount;
    private String title;
    private long gold;

    public String getCategory() {
        return category;
    }

    public int getGold_amount() {
        return gold_amount;
    }

    public String getTitle() {
        return title;
    }

    public long getGold() {
        return gold;
    }
}
