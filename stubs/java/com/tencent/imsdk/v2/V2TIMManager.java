// Stand-in for the Tencent IM SDK class V2TIMManager: an in-memory IM in this process, only the members the app and the
// chat kit stand-in call, plus the "server*" static methods below.
//
// What the real SDK gets from the vendor's servers comes here from those static methods, which play the IM service's
// side (the app's own server, a test, or another stand-in calls them; each acts at once and reports to this device's
// listeners on the main thread):
//   serverKickOffline()            the account logged in elsewhere: status turns LOGOUT, then every V2TIMSDKListener
//                                  gets onKickedOffline()
//   serverExpireUserSig()          the login signature ran out: status turns LOGOUT, then onUserSigExpired()
//   serverSendC2CMessage(from, to, msg) / serverSendGroupMessage(from, groupID, msg)
//                                  a message from another account (msg made by V2TIMMessageManager.create*Message)
//   serverCreateGroup(id, name), serverAddGroupMember(groupID, userID, role), serverRemoveGroupMember(groupID,
//   userID), serverMuteGroupMember(groupID, userID, seconds), serverSetUserProfile(...),
//   serverAddFriend(userID, friendID, remark)
//                                  what the app's server sets up through the IM service's admin interface
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM entry point of this device: init, login and logout, the logged-in user, simple sending,
 * groups and the listeners. Results and events are posted to the main thread, as the SDK delivers
 * them. Only the logged-in account's own events reach this device's listeners.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_PERMISSION_DENIED = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ALREADY_MEMBER = 10013;
    static final int ERR_GROUP_MEMBER_MUTED = 10017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    final IMServerStandIn server = new IMServerStandIn();

    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager(this);

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    private boolean initialized;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;
    /** Counts logins, so a login that a later login or logout overtook does not finish. */
    private int loginAttempt;

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return INSTANCE.groupManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return INSTANCE.friendshipManager;
    }

    /**
     * Starts the SDK for an app id. An id of 0 or less is refused (false), and login then fails
     * with 6013. Listeners added before get onConnecting and onConnectSuccess.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID <= 0) {
            return false;
        }
        synchronized (server) {
            initialized = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener l : sdkListeners) {
                    l.onConnecting();
                }
                for (V2TIMSDKListener l : sdkListeners) {
                    l.onConnectSuccess();
                }
            }
        });
        return true;
    }

    /** Stops the SDK: the user is logged out and a new initSDK is needed before the next login. */
    public void unInitSDK() {
        synchronized (server) {
            initialized = false;
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            loginAttempt++;
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /**
     * Logs userID in. The status is LOGINING until the result is posted, then LOGINED. Fails with
     * 6013 before initSDK and 6017 for an empty user id or signature. The signature is not
     * checked further: the in-memory IM has no signing key.
     */
    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        final int attempt;
        synchronized (server) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
                return;
            }
            if (IMServerStandIn.isEmpty(userID) || IMServerStandIn.isEmpty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            if (loginStatus == V2TIM_STATUS_LOGINED && userID.equals(loginUser)) {
                succeed(callback);
                return;
            }
            server.user(userID);
            loginStatus = V2TIM_STATUS_LOGINING;
            loginUser = null;
            attempt = ++loginAttempt;
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean current;
                synchronized (server) {
                    current = attempt == loginAttempt;
                    if (current) {
                        loginStatus = V2TIM_STATUS_LOGINED;
                        loginUser = userID;
                    }
                }
                if (callback == null) {
                    return;
                }
                if (current) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_SDK_NOT_LOGGED_IN, "login cancelled");
                }
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (server) {
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            loginAttempt++;
        }
        succeed(callback);
    }

    public int getLoginStatus() {
        synchronized (server) {
            return loginStatus;
        }
    }

    /** The logged-in user's id, null unless the status is LOGINED. */
    public String getLoginUser() {
        synchronized (server) {
            return loginUser;
        }
    }

    /** The profiles of the given users. Every non-empty id is an account of the app. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (server) {
            if (!checkLoggedIn(callback)) {
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                if (!IMServerStandIn.isEmpty(id)) {
                    V2TIMUserFullInfo user = server.user(id);
                    result.add(new V2TIMUserFullInfo(user.userID, user.nickName, user.faceUrl, user.role));
                }
            }
        }
        succeed(callback, result);
    }

    /**
     * Joins a group as a plain member. The group comes to exist if nothing named it before.
     * Joining a group twice fails with 10013.
     */
    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        final V2TIMGroupMemberInfo me;
        synchronized (server) {
            if (!checkLoggedIn(callback)) {
                return;
            }
            if (IMServerStandIn.isEmpty(groupID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
                return;
            }
            IMServerStandIn.Group group = server.group(groupID);
            if (group.members.containsKey(loginUser)) {
                fail(callback, ERR_GROUP_ALREADY_MEMBER, "already group member");
                return;
            }
            group.members.put(loginUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            me = server.memberInfo(loginUser);
        }
        succeed(callback);
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMGroupListener l : groupListeners) {
                    l.onMemberEnter(groupID, Collections.singletonList(me));
                }
            }
        });
    }

    /** Leaves a group. Fails with 10010 for an unknown group and 10007 when not a member. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (server) {
            if (!checkLoggedIn(callback)) {
                return;
            }
            IMServerStandIn.Group group = server.findGroup(groupID);
            if (group == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (group.members.remove(loginUser) == null) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, "not a group member");
                return;
            }
        }
        succeed(callback);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** Sends a text to a user; returns the message id, or null when it could not be sent. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendC2C(new V2TIMMessage(text), userID, callback);
    }

    /** Sends a text to a group the user is in (10007 otherwise); returns the message id or null. */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroup(new V2TIMMessage(text), groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroup(new V2TIMMessage(customData), groupID, callback);
    }

    private String sendC2C(V2TIMMessage content, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg;
        synchronized (server) {
            if (!checkLoggedIn(callback)) {
                return null;
            }
            if (IMServerStandIn.isEmpty(userID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
                return null;
            }
            msg = stamp(content, loginUser);
            msg.receiver = userID;
            deliverC2C(msg);
        }
        succeed(callback, msg);
        return msg.msgID;
    }

    private String sendGroup(V2TIMMessage content, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg;
        synchronized (server) {
            if (!checkLoggedIn(callback)) {
                return null;
            }
            IMServerStandIn.Group group = IMServerStandIn.isEmpty(groupID) ? null : server.findGroup(groupID);
            if (group == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return null;
            }
            if (!group.members.containsKey(loginUser)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, "not a group member");
                return null;
            }
            Long mutedUntil = group.mutedUntil.get(loginUser);
            if (mutedUntil != null && mutedUntil > System.currentTimeMillis() / 1000) {
                fail(callback, ERR_GROUP_MEMBER_MUTED, "member is muted");
                return null;
            }
            msg = stamp(content, loginUser);
            msg.groupID = groupID;
            deliverGroup(msg);
        }
        succeed(callback, msg);
        return msg.msgID;
    }

    // ---- the IM service's side -------------------------------------------------------------

    /** The account logged in on another device: this one is logged out and told so. */
    public static void serverKickOffline() {
        INSTANCE.forceLogout(false);
    }

    /** The login signature expired: the user is logged out and told so. */
    public static void serverExpireUserSig() {
        INSTANCE.forceLogout(true);
    }

    /** Another account sends msg (made by V2TIMMessageManager.create*Message) to user toUserID. */
    public static void serverSendC2CMessage(String fromUserID, String toUserID, V2TIMMessage msg) {
        synchronized (INSTANCE.server) {
            V2TIMMessage sent = INSTANCE.stamp(msg, fromUserID);
            sent.receiver = toUserID;
            INSTANCE.deliverC2C(sent);
        }
    }

    /**
     * An account sends msg to a group, as the service's admin interface lets any account do,
     * member or not. The group comes to exist if nothing named it before.
     */
    public static void serverSendGroupMessage(String fromUserID, String groupID, V2TIMMessage msg) {
        synchronized (INSTANCE.server) {
            INSTANCE.server.group(groupID);
            V2TIMMessage sent = INSTANCE.stamp(msg, fromUserID);
            sent.groupID = groupID;
            INSTANCE.deliverGroup(sent);
        }
    }

    /** Makes a group, or changes the name of one that exists. */
    public static void serverCreateGroup(String groupID, String groupName) {
        synchronized (INSTANCE.server) {
            INSTANCE.server.group(groupID).name = groupName;
        }
    }

    /**
     * Puts a user into a group with a role (GroupMemberInfo.MEMBER_ROLE_*), or changes the role
     * of a member. A new member is announced with onMemberEnter when the logged-in user is in
     * the group.
     */
    public static void serverAddGroupMember(final String groupID, String userID, int role) {
        final V2TIMGroupMemberInfo member;
        synchronized (INSTANCE.server) {
            IMServerStandIn.Group group = INSTANCE.server.group(groupID);
            boolean added = !group.members.containsKey(userID);
            group.members.put(userID, role);
            String self = INSTANCE.loginUser;
            if (!added || self == null || !group.members.containsKey(self)) {
                return;
            }
            member = INSTANCE.server.memberInfo(userID);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMGroupListener l : INSTANCE.groupListeners) {
                    l.onMemberEnter(groupID, Collections.singletonList(member));
                }
            }
        });
    }

    /**
     * Takes a user out of a group (quit or removed through the admin interface). When the
     * logged-in user was in the group, the group listeners get onMemberLeave.
     */
    public static void serverRemoveGroupMember(final String groupID, String userID) {
        final V2TIMGroupMemberInfo member;
        synchronized (INSTANCE.server) {
            IMServerStandIn.Group group = INSTANCE.server.findGroup(groupID);
            String self = INSTANCE.loginUser;
            boolean selfIn = group != null && self != null && group.members.containsKey(self);
            if (group == null || group.members.remove(userID) == null) {
                return;
            }
            group.mutedUntil.remove(userID);
            if (!selfIn) {
                return;
            }
            member = INSTANCE.server.memberInfo(userID);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMGroupListener l : INSTANCE.groupListeners) {
                    l.onMemberLeave(groupID, member);
                }
            }
        });
    }

    /** Mutes a group member for the given seconds (0 lifts it): sending to the group fails with 10017. */
    public static void serverMuteGroupMember(String groupID, String userID, long seconds) {
        synchronized (INSTANCE.server) {
            IMServerStandIn.Group group = INSTANCE.server.group(groupID);
            if (seconds <= 0) {
                group.mutedUntil.remove(userID);
            } else {
                group.mutedUntil.put(userID, System.currentTimeMillis() / 1000 + seconds);
            }
        }
    }

    /** Sets an account's nickname, picture and role. The logged-in user hears of its own change. */
    public static void serverSetUserProfile(String userID, String nickName, String faceUrl, int role) {
        final V2TIMUserFullInfo copy;
        synchronized (INSTANCE.server) {
            V2TIMUserFullInfo user = INSTANCE.server.user(userID);
            user.nickName = nickName;
            user.faceUrl = faceUrl;
            user.role = role;
            if (!userID.equals(INSTANCE.loginUser)) {
                return;
            }
            copy = new V2TIMUserFullInfo(userID, nickName, faceUrl, role);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener l : INSTANCE.sdkListeners) {
                    l.onSelfInfoUpdated(copy);
                }
            }
        });
    }

    /**
     * Makes two accounts friends. userID's entry for friendID carries the remark (null for none);
     * friendID's entry for userID has none. Adding again only changes the remark.
     */
    public static void serverAddFriend(String userID, String friendID, String remark) {
        synchronized (INSTANCE.server) {
            INSTANCE.server.user(userID);
            INSTANCE.server.user(friendID);
            INSTANCE.server.friendsOf(userID).put(friendID, remark);
            if (!INSTANCE.server.friendsOf(friendID).containsKey(userID)) {
                INSTANCE.server.friendsOf(friendID).put(userID, null);
            }
        }
    }

    private void forceLogout(final boolean sigExpired) {
        synchronized (server) {
            if (loginStatus != V2TIM_STATUS_LOGINED) {
                return;
            }
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            loginAttempt++;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener l : sdkListeners) {
                    if (sigExpired) {
                        l.onUserSigExpired();
                    } else {
                        l.onKickedOffline();
                    }
                }
            }
        });
    }

    // ---- delivery (called with the server lock held) -----------------------------------------

    private V2TIMMessage stamp(V2TIMMessage content, String sender) {
        V2TIMMessage msg = new V2TIMMessage(content);
        V2TIMUserFullInfo user = server.user(sender);
        msg.msgID = server.nextMessageID();
        msg.sender = sender;
        msg.nickName = user.nickName;
        msg.faceUrl = user.faceUrl;
        return msg;
    }

    private void deliverC2C(final V2TIMMessage msg) {
        final String sender = msg.sender;
        final String receiver = msg.receiver;
        boolean toSelf = sender.equals(receiver);
        boolean senderNew = server.append(sender, V2TIMConversation.V2TIM_C2C, receiver, msg, false);
        boolean receiverNew = toSelf ? senderNew
                : server.append(receiver, V2TIMConversation.V2TIM_C2C, sender, msg, true);
        String self = loginUser;
        if (self == null) {
            return;
        }
        if (self.equals(receiver) && !toSelf) {
            final V2TIMUserInfo from = server.user(sender);
            final V2TIMUserInfo fromCopy = new V2TIMUserInfo(from.userID, from.nickName, from.faceUrl);
            post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                            l.onRecvC2CTextMessage(msg.msgID, fromCopy, msg.getTextElem().getText());
                        } else {
                            l.onRecvC2CCustomMessage(msg.msgID, fromCopy, msg.getCustomElem().getData());
                        }
                    }
                    for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
                        l.onRecvNewMessage(msg);
                    }
                }
            });
            announceConversation(self, "c2c_" + sender, receiverNew, true);
        } else if (self.equals(sender)) {
            announceConversation(self, "c2c_" + receiver, senderNew, false);
        }
    }

    private void deliverGroup(final V2TIMMessage msg) {
        final String groupID = msg.groupID;
        IMServerStandIn.Group group = server.group(groupID);
        String self = loginUser;
        boolean selfNew = false;
        for (String member : group.members.keySet()) {
            boolean created = server.append(member, V2TIMConversation.V2TIM_GROUP, groupID, msg,
                    !member.equals(msg.sender));
            if (member.equals(self)) {
                selfNew = created;
            }
        }
        if (self == null || !group.members.containsKey(self)) {
            return;
        }
        if (!self.equals(msg.sender)) {
            final V2TIMGroupMemberInfo from = server.memberInfo(msg.sender);
            post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                            l.onRecvGroupTextMessage(msg.msgID, groupID, from, msg.getTextElem().getText());
                        } else {
                            l.onRecvGroupCustomMessage(msg.msgID, groupID, from, msg.getCustomElem().getData());
                        }
                    }
                    for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
                        l.onRecvNewMessage(msg);
                    }
                }
            });
        }
        announceConversation(self, "group_" + groupID, selfNew, !self.equals(msg.sender));
    }

    /**
     * Tells the conversation listeners that a conversation of the logged-in user is new or
     * changed, and the new total when its unread count changed.
     */
    void announceConversation(String owner, String conversationID, final boolean created, final boolean unreadChanged) {
        IMServerStandIn.Conv conv = server.findConversation(owner, conversationID);
        if (conv == null) {
            return;
        }
        final List<V2TIMConversation> list = Collections.singletonList(server.snapshot(conv));
        final long total = server.totalUnread(owner);
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMConversationListener l : conversationListeners) {
                    if (created) {
                        l.onNewConversation(new ArrayList<>(list));
                    } else {
                        l.onConversationChanged(new ArrayList<>(list));
                    }
                    if (unreadChanged) {
                        l.onTotalUnreadMessageCountChanged(total);
                    }
                }
            }
        });
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** With the server lock held: true when a user is logged in, else fails the callback. */
    boolean checkLoggedIn(Object callback) {
        if (loginStatus == V2TIM_STATUS_LOGINED && loginUser != null) {
            return true;
        }
        fail(callback, initialized ? ERR_SDK_NOT_LOGGED_IN : ERR_SDK_NOT_INITIALIZED,
                initialized ? "not logged in" : "sdk not init");
        return false;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void fail(final Object callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof V2TIMCallback) {
                    ((V2TIMCallback) callback).onError(code, desc);
                } else if (callback instanceof V2TIMValueCallback) {
                    ((V2TIMValueCallback<?>) callback).onError(code, desc);
                }
            }
        });
    }
}
