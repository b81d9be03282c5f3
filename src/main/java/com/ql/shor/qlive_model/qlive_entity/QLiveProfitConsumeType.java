package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One kind of balance record (/api/user/getProfitConsumeType); id is sent back as consume_type.
 */
public class QLiveProfitConsumeType implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
