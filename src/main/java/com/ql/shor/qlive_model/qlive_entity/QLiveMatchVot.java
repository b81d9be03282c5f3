package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/race/vote_race_team (votRaceTeam). No screen in the app reads its fields.
 */
public class QLiveMatchVot implements Serializable {
}
