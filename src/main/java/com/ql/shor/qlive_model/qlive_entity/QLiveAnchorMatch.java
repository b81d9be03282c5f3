package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveHotLive;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/anchor/getAnchorMatch (getAnchorMatch): the anchor's room while live (else null)
 * and the matches the anchor covers, by kickoff. Read by the anchor's page.
 */
public class QLiveAnchorMatch implements Serializable {
    private QLiveHotLive live;
    private List<QLiveMatchList> list;

    public QLiveHotLive getLive() {
        return live;
    }

    public void setLive(QLiveHotLive live) {
        this.live = live;
    }

    public List<QLiveMatchList> getList() {
        return list;
    }

    public void setList(List<QLiveMatchList> list) {
        this.list = list;
    }
}
