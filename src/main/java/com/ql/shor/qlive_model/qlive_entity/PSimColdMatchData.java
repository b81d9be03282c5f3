package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of the cold index list (getColdIndexData).
 */
public class PSimColdMatchData implements Serializable {
}
