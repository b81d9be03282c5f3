package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Order created by createOrder or createVIPOrder.
 */
public class PSimAICreateResult implements Serializable {
}
