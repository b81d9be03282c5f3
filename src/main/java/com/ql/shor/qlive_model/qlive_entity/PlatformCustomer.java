package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One platform customer service account (getPlatformCustomerServices): its IM user id and name.
 */
public class PlatformCustomer implements Serializable {
    private String id;
    private String nick_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
