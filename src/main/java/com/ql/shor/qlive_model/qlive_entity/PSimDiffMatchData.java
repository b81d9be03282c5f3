package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of the diff list (getDiffMatchData).
 */
public class PSimDiffMatchData implements Serializable {
}
