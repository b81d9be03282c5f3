package com.ql.lib.base;

/**
 * Holds the attached view. The same view is kept under two names: the home presenter uses a, the
 * login and player presenters use view. Both are set by attachView and cleared by detachView.
 */
public class QLiveBasePresenter<V extends QLiveBaseView> {

    protected V a;
    protected V view;

    public void attachView(V view) {
        this.a = view;
        this.view = view;
    }

    public void detachView() {
        this.a = null;
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
