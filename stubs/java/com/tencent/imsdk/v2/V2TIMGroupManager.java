// Stand-in for the Tencent IM SDK class V2TIMGroupManager: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Group member look-ups. Results are posted to the main thread.
 */
public class V2TIMGroupManager {
    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /**
     * The named members of a group with their roles; ids that are not members are left out.
     * Fails with 10010 when no group has that id and 10007 when the logged-in user is not in it.
     */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        synchronized (manager.server) {
            if (!manager.checkLoggedIn(callback)) {
                return;
            }
            IMServerStandIn.Group group = groupID == null ? null : manager.server.findGroup(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!group.members.containsKey(manager.getLoginUser())) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "not a group member");
                return;
            }
            if (memberList != null) {
                for (String id : memberList) {
                    if (id != null && group.members.containsKey(id)) {
                        result.add(manager.server.memberFullInfo(group, id));
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }
}
