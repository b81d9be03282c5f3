package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Result of getAnchorfansRoomMessages and deleteAnchorfansRoomMessages.
 */
public class AnchorGroupHistoryMessage implements Serializable {
}
