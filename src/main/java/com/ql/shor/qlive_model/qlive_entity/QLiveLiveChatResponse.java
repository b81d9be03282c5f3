package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveMessage;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/live/getLiveChat, handed to the view's setLiveChat: the room's recent chat.
 */
public class QLiveLiveChatResponse implements Serializable {
    private List<QLiveMessage> list;

    public List<QLiveMessage> getList() {
        return list;
    }

    public void setList(List<QLiveMessage> list) {
        this.list = list;
    }
}
