// Stand-in for the Tencent IM SDK class V2TIMConversationManager: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The logged-in user's conversations: listing, deleting, the unread total and the listeners.
 * Results are posted to the main thread; every call but the listener ones needs a login (6014).
 */
public class V2TIMConversationManager {
    private final V2TIMManager manager;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !manager.conversationListeners.contains(listener)) {
            manager.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        manager.conversationListeners.remove(listener);
    }

    /**
     * One page of conversations, the most recently changed first: count entries from position
     * nextSeq. The result's nextSeq is where the next page starts.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result;
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            List<IMServerStandIn.Conv> all =
                    new ArrayList<>(manager.server.conversationsOf(manager.getLoginUser()).values());
            Collections.sort(all, new Comparator<IMServerStandIn.Conv>() {
                @Override
                public int compare(IMServerStandIn.Conv a, IMServerStandIn.Conv b) {
                    return Long.compare(b.order, a.order);
                }
            });
            long start = Math.max(0, Math.min(nextSeq, all.size()));
            long end = Math.min(all.size(), start + Math.max(0, count));
            List<V2TIMConversation> page = new ArrayList<>();
            for (int i = (int) start; i < end; i++) {
                page.add(manager.server.snapshot(all.get(i)));
            }
            result = new V2TIMConversationResult(end, end >= all.size(), page);
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * Deletes a conversation and its messages for the logged-in user. A missing conversation
     * counts as deleted. When unread messages go with it, the listeners get the new total.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        final long total;
        boolean unreadGone;
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            String self = manager.getLoginUser();
            IMServerStandIn.Conv removed = manager.server.conversationsOf(self).remove(conversationID);
            unreadGone = removed != null && removed.unread > 0;
            total = manager.server.totalUnread(self);
        }
        V2TIMManager.succeed(callback);
        if (unreadGone) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMConversationListener l : manager.conversationListeners) {
                        l.onTotalUnreadMessageCountChanged(total);
                    }
                }
            });
        }
    }
}
