package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/anchor/getAnchorMatch (getAnchorMatch). No screen in the app reads its fields.
 */
public class QLiveAnchorMatch implements Serializable {
}
