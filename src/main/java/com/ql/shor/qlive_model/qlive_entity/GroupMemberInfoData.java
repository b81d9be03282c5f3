package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A group member (getGroupInfo members, getMemberInfo): role 400 owner, 300 admin, 200 member; mute_end is the end of a running mute, else empty.
 */
public class GroupMemberInfoData implements Serializable {
    private String user_id;
    private String nick_name;
    private int role;
    private String mute_end;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMute_end() {
        return mute_end;
    }

    public void setMute_end(String mute_end) {
        this.mute_end = mute_end;
    }
}
