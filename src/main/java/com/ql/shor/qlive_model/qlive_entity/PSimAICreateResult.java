package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Order created by createOrder or createVIPOrder: pay_status "0" until paid at pay_url.
 */
public class PSimAICreateResult implements Serializable {
    private String order_no;
    private String amount;
    private String pay_status;
    private String pay_url;

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_url() {
        return pay_url;
    }
}
