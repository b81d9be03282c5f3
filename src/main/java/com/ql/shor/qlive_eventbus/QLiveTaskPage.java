package com.ql.shor.qlive_eventbus;

/**
 * Asks the home screen to show the task page. The home screen switches to its "my" tab for
 * types 0, 1, 2, 4 and 5.
 */
public class QLiveTaskPage {

    private int type;

    public QLiveTaskPage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
