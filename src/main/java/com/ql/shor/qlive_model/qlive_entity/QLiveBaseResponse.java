package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Envelope of every API reply: {"status": int, "msg": String, "data": T}. Gson fills it by field
 * name. For a raw QLiveBaseResponse, data holds whatever Gson makes of the JSON value
 * (LinkedTreeMap, ArrayList, Double or String).
 */
public class QLiveBaseResponse<T> implements Serializable {

    /**
     * 0 is success. Other values seen: 1 (maintenance / "show the personal page"), 2 (session no
     * longer valid) and 21 (config special case).
     */
    private int status;
    private String msg;
    private T data;
    /**
     * Local flag only, never part of the JSON (transient fields are skipped by Gson).
     */
    private transient boolean showErrToast = true;

    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setShowErrToast(boolean showErrToast) {
        this.showErrToast = showErrToast;
    }
}
