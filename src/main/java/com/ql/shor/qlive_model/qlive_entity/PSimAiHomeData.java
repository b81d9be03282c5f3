package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * AI model index page data, returned by searchAImodelIndex.
 */
public class PSimAiHomeData implements Serializable {
}
