package com.ql.lib.base;

/**
 * Holds the attached view. It is set by attachView and cleared by detachView.
 */
public class QLiveBasePresenter<V extends QLiveBaseView> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
