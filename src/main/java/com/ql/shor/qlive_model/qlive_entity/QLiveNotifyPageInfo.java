package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of interaction messages (/api/message/getNotifyMsg).
 */
public class QLiveNotifyPageInfo<T> implements Serializable {

    /**
     * Fewer than 10 entries is taken as the last page.
     */
    private List<T> notifies;

    public List<T> getNotifies() {
        return notifies;
    }

    public void setNotifies(List<T> notifies) {
        this.notifies = notifies;
    }
}
