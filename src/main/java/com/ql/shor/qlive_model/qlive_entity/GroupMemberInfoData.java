package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Member info returned by getMemberInfo and getVipAdminInfo.
 */
public class GroupMemberInfoData implements Serializable {
}
