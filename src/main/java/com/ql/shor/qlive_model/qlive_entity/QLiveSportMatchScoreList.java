package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/search/matches (searchMatchScore). No screen in the app reads its fields.
 */
public class QLiveSportMatchScoreList implements Serializable {
}
