package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One tournament of searchMarginTournamentRank.
 */
public class PSimAIMarginLeague implements Serializable {
}
