package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One plan the user bought, paged by getMyPurchasedPlans.
 */
public class MyPurchasePlan implements Serializable {
}
