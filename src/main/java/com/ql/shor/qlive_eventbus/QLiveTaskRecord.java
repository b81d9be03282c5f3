package com.ql.shor.qlive_eventbus;

/**
 * Tells which daily task counter changed: 1 comment, 2 share, 3 read, 4 watch.
 */
public class QLiveTaskRecord {

    private int type;

    public QLiveTaskRecord(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
