package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One entry of /api/user/getProfitConsumeType. No screen in the app reads its fields.
 */
public class QLiveProfitConsumeType implements Serializable {
}
