package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Result of attentGroupAnchor.
 */
public class AnchorGroupData implements Serializable {
}
