package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One red-form app ad (getRedformAppAd).
 */
public class RedforAdsBundle implements Serializable {
}
