package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One third-party private agent of the user (getUserThirdPrivateAgent).
 */
public class ThirdPrivateAgent implements Serializable {
}
