package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The user's last-online data, returned by getUserLastOnline.
 */
public class PSimOnline implements Serializable {
}
