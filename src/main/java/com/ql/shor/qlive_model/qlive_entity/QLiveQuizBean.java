package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/racequiz/getQuizBalance: the gold the user can stake.
 */
public class QLiveQuizBean implements Serializable {
    private long gold;

    public long getGold() {
        return gold;
    }
}
