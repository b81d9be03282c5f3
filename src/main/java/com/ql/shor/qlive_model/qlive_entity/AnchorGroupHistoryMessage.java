package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of getAnchorfansRoomMessages and deleteAnchorfansRoomMessages: the fan group's recent
 * text messages, oldest first, each with its sender as a member.
 */
public class AnchorGroupHistoryMessage implements Serializable {
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public static class Message extends GroupMemberInfoData {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
