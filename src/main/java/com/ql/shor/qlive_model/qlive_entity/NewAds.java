package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One activity, returned by getActivityDetail.
 */
public class NewAds implements Serializable {
}
