package com.ql.shor.qlive_model.qlive_entity;

/**
 * One match of the margin analysis list (getMarginAnylyzeData).
 */
public class PSimMarginMatchData extends PSimAiMatchRow {
}
