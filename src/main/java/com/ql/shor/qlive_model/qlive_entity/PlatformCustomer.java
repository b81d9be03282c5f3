package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One platform customer service account (getPlatformCustomerServices).
 */
public class PlatformCustomer implements Serializable {
}
