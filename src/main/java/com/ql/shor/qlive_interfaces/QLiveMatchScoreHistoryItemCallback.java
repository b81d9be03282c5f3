package com.ql.shor.qlive_interfaces;

/**
 * A league or team was picked in the score search. A league fills eventId and leaves teamId
 * empty; a team does the opposite.
 */
public interface QLiveMatchScoreHistoryItemCallback {
    void selectSearch(String name, int sportId, String eventId, String teamId);
}
