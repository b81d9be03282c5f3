package com.ql.shor.qlive_livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide score filter. isFc is "1" when only the followed/selected competitions are shown and
 * "0" for all; it has no value until the score tab first posts one.
 */
public class QLiveScoreFilterLiveData {

    private static final QLiveScoreFilterLiveData instance = new QLiveScoreFilterLiveData();

    public final MutableLiveData<String> isFc = new MutableLiveData<>();

    private QLiveScoreFilterLiveData() {
    }

    public static QLiveScoreFilterLiveData getInstance() {
        return instance;
    }
}
