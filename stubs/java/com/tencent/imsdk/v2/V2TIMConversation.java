// Stand-in for the Tencent IM SDK class V2TIMConversation: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A snapshot of one of the logged-in user's conversations, taken when it was handed out.
 * Ids are "c2c_" + the other user's id for one-to-one chats and "group_" + the group id for
 * groups. The shown name is the remark the user gave the other user, else that user's nickname,
 * else the id; for a group, its name, else its id.
 */
public class V2TIMConversation implements Serializable {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    int type;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    int recvOpt;
    int unreadCount;

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
