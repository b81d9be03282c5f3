package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/luckymoney/sendPackage: the new packet's order id and the money left.
 */
public class QLiveSendRedpResult implements Serializable {
    private String orderid;
    private String money;

    public String getOrderid() {
        return orderid;
    }

    public String getMoney() {
        return money;
    }
}
