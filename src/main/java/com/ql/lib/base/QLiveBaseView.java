package com.ql.lib.base;

import autodispose2.AutoDisposeConverter;

/**
 * What every presenter calls on its view, whatever the contract: lifecycle binding of the
 * request streams, the loading dialog and error reporting. The base activities and fragments
 * implement it; the contract View interfaces extend it.
 */
public interface QLiveBaseView {

    /**
     * Ties a request stream to the view's lifecycle, so it is disposed when the view is destroyed.
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();

    void showQLivePrgDlg();

    /**
     * Safe to call when no dialog is showing; presenters call it far more often than they show one.
     */
    void dismissQLiveLoading();

    /**
     * A request failed. The throwable may be null (a failed reply without an exception).
     */
    default void onQLiveErrorCathed(Throwable throwable) {
    }
}
