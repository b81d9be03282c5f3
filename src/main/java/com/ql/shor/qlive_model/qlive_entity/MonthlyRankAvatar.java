package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Preview of the monthly master ranking, returned by getMonthlyRankingPreview.
 */
public class MonthlyRankAvatar implements Serializable {
}
