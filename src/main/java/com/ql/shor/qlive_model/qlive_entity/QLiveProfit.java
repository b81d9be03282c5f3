package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One row of the page returned by /api/user/getProfitList. No screen in the app reads its fields.
 */
public class QLiveProfit implements Serializable {
}
