package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The activity list, returned by getActivityList.
 */
public class NewAdsData implements Serializable {
}
