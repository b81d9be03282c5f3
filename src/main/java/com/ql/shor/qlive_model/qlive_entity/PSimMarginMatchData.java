package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of the margin analysis list (getMarginAnylyzeData).
 */
public class PSimMarginMatchData implements Serializable {
}
