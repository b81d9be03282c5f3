// Stand-in for the Tencent IM service behind the IM SDK: the accounts, groups, conversations and messages, held in memory
// in this process. Not a class of the SDK; only V2TIMManager and its managers use it.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM service's data. Accounts and groups come to exist the first time anything names them,
 * as the app's own server has already imported every account and created every group there.
 * Each account has its own conversations, keyed by conversation id ("c2c_" + user id or
 * "group_" + group id). Callers hold the lock of this object while they read or change it.
 */
final class IMServerStandIn {
    static final class Group {
        final String id;
        String name;
        /** Member id to role (V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_*), in joining order. */
        final LinkedHashMap<String, Integer> members = new LinkedHashMap<>();
        /** Muted member id to the end of the mute, in seconds. */
        final Map<String, Long> mutedUntil = new HashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    static final class Conv {
        final String owner;
        final String id;
        final int type;
        final String peer;
        final String groupID;
        /** Oldest first. */
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        /** Order of the last change, so the newest conversation sorts first. */
        long order;

        Conv(String owner, String id, int type, String peer, String groupID) {
            this.owner = owner;
            this.id = id;
            this.type = type;
            this.peer = peer;
            this.groupID = groupID;
        }
    }

    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Conv>> conversations = new HashMap<>();
    /** Account id to its friends' ids and the remarks it gave them, in adding order. */
    private final Map<String, LinkedHashMap<String, String>> friends = new HashMap<>();
    private long counter;

    V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo info = users.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo(userID, null, null, 0);
            users.put(userID, info);
        }
        return info;
    }

    Group group(String groupID) {
        Group group = groups.get(groupID);
        if (group == null) {
            group = new Group(groupID);
            groups.put(groupID, group);
        }
        return group;
    }

    Group findGroup(String groupID) {
        return groups.get(groupID);
    }

    /** The conversations of one account, in no particular order. */
    Map<String, Conv> conversationsOf(String owner) {
        LinkedHashMap<String, Conv> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    /** An account's friends (id to remark), made empty when it has none. */
    Map<String, String> friendsOf(String owner) {
        LinkedHashMap<String, String> map = friends.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(owner, map);
        }
        return map;
    }

    Conv findConversation(String owner, String conversationID) {
        return conversationsOf(owner).get(conversationID);
    }

    /**
     * Adds a message to an account's conversation with a user or a group, making the
     * conversation first when it does not exist. Returns whether it was made now.
     */
    boolean append(String owner, int type, String peerOrGroup, V2TIMMessage msg, boolean unread) {
        String id = (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + peerOrGroup;
        Map<String, Conv> map = conversationsOf(owner);
        Conv conv = map.get(id);
        boolean created = conv == null;
        if (created) {
            conv = type == V2TIMConversation.V2TIM_C2C
                    ? new Conv(owner, id, type, peerOrGroup, null)
                    : new Conv(owner, id, type, null, peerOrGroup);
            map.put(id, conv);
        }
        conv.messages.add(msg);
        if (unread) {
            conv.unread++;
        }
        conv.order = ++counter;
        return created;
    }

    long totalUnread(String owner) {
        long total = 0;
        for (Conv conv : conversationsOf(owner).values()) {
            total += conv.unread;
        }
        return total;
    }

    String nextMessageID() {
        return "msg-" + (++counter) + "-" + System.currentTimeMillis();
    }

    V2TIMConversation snapshot(Conv conv) {
        V2TIMConversation c = new V2TIMConversation();
        c.type = conv.type;
        c.unreadCount = conv.unread;
        c.recvOpt = 0;
        if (conv.type == V2TIMConversation.V2TIM_C2C) {
            V2TIMUserFullInfo peer = user(conv.peer);
            c.userID = conv.peer;
            String remark = friendsOf(conv.owner).get(conv.peer);
            c.showName = !isEmpty(remark) ? remark : isEmpty(peer.nickName) ? conv.peer : peer.nickName;
            c.faceUrl = peer.faceUrl;
        } else {
            Group group = group(conv.groupID);
            c.groupID = conv.groupID;
            c.showName = isEmpty(group.name) ? conv.groupID : group.name;
        }
        return c;
    }

    V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMUserFullInfo user = user(userID);
        return new V2TIMGroupMemberInfo(userID, user.nickName, user.faceUrl);
    }

    V2TIMGroupMemberFullInfo memberFullInfo(Group group, String userID) {
        V2TIMUserFullInfo user = user(userID);
        Integer role = group.members.get(userID);
        return new V2TIMGroupMemberFullInfo(userID, user.nickName, user.faceUrl,
                role == null ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER : role);
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
