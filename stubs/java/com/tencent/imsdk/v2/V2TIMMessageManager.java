// Stand-in for the Tencent IM SDK class V2TIMMessageManager: in-memory IM, only the members the chat kit stand-in and the
// "server*" methods of V2TIMManager need.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Making messages, reading a conversation's history, marking it read, and the listener that gets
 * each new message whole. Results are posted to the main thread.
 */
public class V2TIMMessageManager {
    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !manager.advancedMsgListeners.contains(listener)) {
            manager.advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        manager.advancedMsgListeners.remove(listener);
    }

    /** A text message, not sent yet. */
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(text);
    }

    /** A custom message carrying data, not sent yet. */
    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(data);
    }

    /**
     * Up to count messages of the one-to-one chat with userID, newest first, all older than
     * lastMsg when it is given.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** As getC2CHistoryMessageList, for a group's conversation. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            IMServerStandIn.Conv conv = manager.server.findConversation(manager.getLoginUser(), conversationID);
            if (conv != null) {
                int end = conv.messages.size();
                if (lastMsg != null) {
                    int index = conv.messages.indexOf(lastMsg);
                    if (index >= 0) {
                        end = index;
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(conv.messages.get(i));
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            String self = manager.getLoginUser();
            IMServerStandIn.Conv conv = manager.server.findConversation(self, conversationID);
            if (conv != null && conv.unread > 0) {
                conv.unread = 0;
                manager.announceConversation(self, conversationID, false, true);
            }
        }
        V2TIMManager.succeed(callback);
    }
}
