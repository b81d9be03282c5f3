package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/luckymoney/sendPackage (sendPackage). No screen in the app reads its fields.
 */
public class QLiveSendRedpResult implements Serializable {
}
