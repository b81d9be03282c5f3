package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Data of /api/racequiz/getQuizBalance (getQuizBalance). No screen in the app reads its fields.
 */
public class QLiveQuizBean implements Serializable {
}
