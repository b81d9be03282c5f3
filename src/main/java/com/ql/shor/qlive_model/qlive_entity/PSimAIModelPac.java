package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * One purchasable AI model package. Prices are decimal text; the original price is parsed only
 * when a discount rate is present.
 */
public class PSimAIModelPac implements Serializable {
    private String id;
    private String days_txt;
    private String discount_price;
    /**
     * Empty when the package has no discount.
     */
    private String discount_rate;
    private String original_price;

    public String getId() {
        return id;
    }

    public String getDays_txt() {
        return days_txt;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDays_txt(String days_txt) {
        this.days_txt = days_txt;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
}
