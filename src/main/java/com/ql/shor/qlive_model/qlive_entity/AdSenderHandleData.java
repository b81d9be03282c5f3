package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Result of freeVipSenderHandle.
 */
public class AdSenderHandleData implements Serializable {
}
