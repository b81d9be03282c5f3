package com.ql.shor.qlive_model.qlive_entity;

/**
 * One match of the cold index list (getColdIndexData).
 */
public class PSimColdMatchData extends PSimAiMatchRow {
}
