package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One entry of the range hit list (getBosArrayData).
 */
public class PSimSBRangeHitData implements Serializable {
}
