package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.ThirdMember;

import java.io.Serializable;

/**
 * Result of updateThirdMember: the refreshed partner-platform levels, copied into the user info.
 */
public class ThirdMemberData implements Serializable {
    private ThirdMember third_member;

    public ThirdMember getThird_member() {
        return third_member;
    }

    public void setThird_member(ThirdMember third_member) {
        this.third_member = third_member;
    }
}
