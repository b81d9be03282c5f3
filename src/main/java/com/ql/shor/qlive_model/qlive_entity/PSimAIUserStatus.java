package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The user's AI feature status, returned by getAiUserStatus.
 */
public class PSimAIUserStatus implements Serializable {
}
