/*
 * Carries string ids plus an int sport_id. The fields are private and the class has no setters or
 * constructor, so it can only be filled by reflection or deserialization, and getters return null
 * or 0 for absent values.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

public class QLiveJPushExtraData implements Serializable {
    private String activity_id;//活动id

    private String anchor_id;
    private String fr;

    private String live_id;
    private String match_id;
    private String news_id;
    private int sport_id;








    public String getActivity_id() {
        return activity_id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getFr() {
        return fr;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public int getSport_id() {
        return sport_id;
    }


}
