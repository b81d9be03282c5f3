// Stand-in for the Tencent IM SDK class V2TIMConversationListener: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Changes to the logged-in user's conversation list, added with
 * V2TIMConversationManager.addConversationListener. Every method does nothing until overridden.
 * Called on the main thread after a message creates or updates a conversation, after a
 * conversation is read, and whenever the total unread count changes.
 */
public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
