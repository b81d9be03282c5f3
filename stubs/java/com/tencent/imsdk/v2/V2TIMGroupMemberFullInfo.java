// Stand-in for the Tencent IM SDK class V2TIMGroupMemberFullInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * A group member with the member's role in that group (one of the V2TIM_GROUP_MEMBER_ROLE_*
 * numbers, the same as com.tencent.imsdk.group.GroupMemberInfo.MEMBER_ROLE_*).
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;

    int role;

    V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl, int role) {
        super(userID, nickName, faceUrl);
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
