package com.ql.shor.qlive_interfaces;

/**
 * Drives the score search host: a new keyword to search, or a result tab to show (1 matches,
 * 2 leagues, 3 teams).
 */
public interface QLiveMatchScoreTabCallback {
    void updateKeyword(String keyword);

    void selectedTab(int index);
}
