package com.ql.shor.qlive_model.qlive_entity;

/**
 * One match of the diff list (getDiffMatchData).
 */
public class PSimDiffMatchData extends PSimAiMatchRow {
}
