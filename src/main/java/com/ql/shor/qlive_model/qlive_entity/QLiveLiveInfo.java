package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveHotLive;
import java.io.Serializable;

/**
 * Data of the live-info request; only the room itself is used.
 */
public class QLiveLiveInfo implements Serializable {

    private QLiveHotLive live;

    public QLiveHotLive getLive() {
        return live;
    }

    public void setLive(QLiveHotLive live) {
        this.live = live;
    }
}
