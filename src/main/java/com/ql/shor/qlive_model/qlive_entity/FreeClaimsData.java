package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The user's free-claim tickets (getMyFreeClaims). Callers treat an empty value as "0".
 */
public class FreeClaimsData implements Serializable {
    private String free_claims;

    public String getFree_claims() {
        return free_claims;
    }

    public void setFree_claims(String free_claims) {
        this.free_claims = free_claims;
    }
}
