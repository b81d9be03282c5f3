package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Whether the user may see an AI model's results (status "1") and until when.
 */
public class PSimAIUserStatus implements Serializable {
    private String status;
    private String expire_time;

    public String getStatus() {
        return status;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
