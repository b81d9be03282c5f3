package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One match of the red-form match list (getRedformMatchs).
 */
public class RedFormMatch implements Serializable {
}
