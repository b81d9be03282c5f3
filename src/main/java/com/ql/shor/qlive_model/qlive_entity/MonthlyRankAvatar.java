package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Preview of the monthly master ranking, returned by getMonthlyRankingPreview: the avatars of the
 * experts leading it.
 */
public class MonthlyRankAvatar implements Serializable {
    private List<String> avatars;

    public List<String> getAvatars() {
        return avatars;
    }
}
