package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Detail of one balance record, returned by getMoneyProfitDetail.
 */
public class MoneyProfitDetail implements Serializable {
}
