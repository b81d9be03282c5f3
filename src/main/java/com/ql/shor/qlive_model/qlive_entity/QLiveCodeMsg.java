package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/user/sendCode (getCode). The screens look only at the response status, never at
 * these fields.
 */
public class QLiveCodeMsg implements Serializable {
}
