// Stand-in for the Tencent IM SDK class V2TIMFriendshipManager: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's friend list (filled by V2TIMManager.serverAddFriend). Results are posted
 * to the main thread; a login is needed (6014).
 */
public class V2TIMFriendshipManager {
    private final V2TIMManager manager;

    V2TIMFriendshipManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** The friends in the order they were added, each with its remark and current profile. */
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            for (Map.Entry<String, String> e : manager.server.friendsOf(manager.getLoginUser()).entrySet()) {
                V2TIMUserFullInfo user = manager.server.user(e.getKey());
                result.add(new V2TIMFriendInfo(e.getKey(), e.getValue(),
                        new V2TIMUserFullInfo(user.userID, user.nickName, user.faceUrl, user.role)));
            }
        }
        V2TIMManager.succeed(callback, result);
    }
}
