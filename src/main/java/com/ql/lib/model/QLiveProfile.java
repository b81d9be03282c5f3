package com.ql.lib.model;

import java.io.Serializable;

/**
 * Profile part of the user info. The no-argument constructor gives the empty profile used for a
 * placeholder user; every field then stays null.
 */
public class QLiveProfile implements Serializable {
    /**
     * Shown as the user's id and sent as the uid form field, so it is kept as text.
     */
    private String uid;
    /**
     * Kept as text: it is set straight into a TextView and sent back unchanged.
     */
    private String age;
    private String signature;

    public String getUid() {
        return uid;
    }

    public String getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
