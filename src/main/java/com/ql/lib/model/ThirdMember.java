/*
 * A plain serializable holder of five int levels whose getters and setters do no checking, so
 * negative or very large values pass through unchanged and are kept as given.
 */
package com.ql.lib.model;

import java.io.Serializable;

/**
 * Member levels the user holds on the five partner platforms. An absent level reads 0, which is
 * below every positive threshold.
 */
public class ThirdMember implements Serializable {
    /**
     * Each level stays at Java's default 0 until its setter runs, which is why a level that is
     * never set compares as below any positive threshold.
     */
    private int ql_level;
    private int qm_level;
    private int th_level;
    private int lw_level;
    private int ued_level;

    public int getQl_level() {
        return ql_level;
    }

    public int getQm_level() {
        return qm_level;
    }

    public int getTh_level() {
        return th_level;
    }

    public int getLw_level() {
        return lw_level;
    }

    public int getUed_level() {
        return ued_level;
    }

    public void setQl_level(int ql_level) {
        this.ql_level = ql_level;
    }

    public void setQm_level(int qm_level) {
        this.qm_level = qm_level;
    }

    public void setTh_level(int th_level) {
        this.th_level = th_level;
    }

    public void setLw_level(int lw_level) {
        this.lw_level = lw_level;
    }

    public void setUed_level(int ued_level) {
        this.ued_level = ued_level;
    }
}
