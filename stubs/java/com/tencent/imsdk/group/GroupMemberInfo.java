// Stand-in for the Tencent IM SDK class com.tencent.imsdk.group.GroupMemberInfo: only the role numbers the app reads.
package com.tencent.imsdk.group;

/**
 * Group member roles, the same numbers V2TIMGroupMemberFullInfo.getRole returns.
 */
public class GroupMemberInfo {
    public static final int MEMBER_ROLE_MEMBER = 200;
    public static final int MEMBER_ROLE_ADMINISTRATOR = 300;
    public static final int MEMBER_ROLE_OWNER = 400;
}
