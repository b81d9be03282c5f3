/*
 * Holds one balance-history row with amount and time kept as the response's strings, so no
 * rounding or date parsing happens here. MoneyProfitDetail extends it with the name of the
 * record's kind.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One balance record. type "0" is money spent and "1" money received.
 */
public class MoneyProfit implements Serializable {
    private String id;
    private String type;
    private String amount;
    private String create_time;
    /**
     * Description of the record.
     */
    private String content;

    /**
     * id has a getter but no setter, unlike the other fields.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
