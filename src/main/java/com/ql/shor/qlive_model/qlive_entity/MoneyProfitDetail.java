package com.ql.shor.qlive_model.qlive_entity;

/**
 * Detail of one balance record, returned by getMoneyProfitDetail: the record plus the name of its
 * kind.
 */
public class MoneyProfitDetail extends MoneyProfit {
    private String consume_name;

    public String getConsume_name() {
        return consume_name;
    }
}
