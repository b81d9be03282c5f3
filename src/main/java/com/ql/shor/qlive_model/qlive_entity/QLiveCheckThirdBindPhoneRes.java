package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/user/checkBindPhone after a third-party sign-in.
 */
public class QLiveCheckThirdBindPhoneRes implements Serializable {

    /**
     * "1" when the third-party account already has a phone bound; any other value, null
     * included, sends the user to bind one.
     */
    private String bind_phone;

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }
}
