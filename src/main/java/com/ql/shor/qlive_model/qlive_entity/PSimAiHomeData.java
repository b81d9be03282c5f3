package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * The AI home (searchAImodelIndex): each model with its recent hit rate.
 */
public class PSimAiHomeData implements Serializable {
    private List<Model> models;

    public List<Model> getModels() {
        return models;
    }

    /**
     * type is the model's benefit type (2 sb, 3 cold, 4 margin, 5 diff); key names its list.
     */
    public static class Model implements Serializable {
        private int type;
        private String key;
        private String name;
        private String hit_rate;
        private String desc;

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getHit_rate() {
            return hit_rate;
        }

        public String getDesc() {
            return desc;
        }
    }
}
