package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One entry of getAttentGroupList: a chat group the user follows.
 */
public class AttendGroup implements Serializable {
}
