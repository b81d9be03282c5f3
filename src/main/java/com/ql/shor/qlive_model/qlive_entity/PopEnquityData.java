package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons to pop up (getPopupCoupons): the page's items and the total count over all
 * pages.
 */
public class PopEnquityData implements Serializable {
    private List<Enquity> list;
    private int total;

    public List<Enquity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Enquity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
