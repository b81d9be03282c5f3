/*
 * A plain Serializable holder with getters, setters and no logic; any field the payload lacks
 * stays null or 0. Serializing it needs the members list and every GroupMemberInfoData inside it
 * to be serializable too.
 */
package com.ql.lib.model;

import com.ql.shor.qlive_model.qlive_entity.GroupMemberInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * Group info returned by getGroupInfo: the group, the caller's role in it (0 when not a member) and its members.
 */
public class GroupInfoData implements Serializable {
    private String name;
    private String introduction;
    /**
     * Stored apart from members; nothing here keeps it equal to members.size().
     */
    private int member_count;
    private int my_role;
    /**
     * Null when absent; getMembers hands back this list itself, so changes made through it change
     * this object.
     */
    private List<GroupMemberInfoData> members;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getMy_role() {
        return my_role;
    }

    public void setMy_role(int my_role) {
        this.my_role = my_role;
    }

    public List<GroupMemberInfoData> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberInfoData> members) {
        this.members = members;
    }
}
