package com.ql.shor.qlive_model.qlive_entity;

/**
 * One match of the range hit list (getBosArrayData, /api/redorder/searchSbMatchData).
 */
public class PSimSBRangeHitData extends PSimAiMatchRow {
}
