/*
 * Wraps a single offered nickname; the getter returns what was set, null until then, with no
 * checks.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * A randomly generated nickname offered by refreshNickname.
 */
public class RefreshNickNameData implements Serializable {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
