package com.ql.shor.common;

import android.view.View;

import com.ql.lib.base.QLiveBasePresenter;

/**
 * A QLiveMvpFragment for pager pages: the view is inflated and bound as usual, but the init
 * hooks (and so the first requests) wait until the page is first shown, i.e. resumed while its
 * user-visible hint is set. A recreated view is initialised again when shown.
 */
public abstract class QLiveMvpLazyFragment<P extends QLiveBasePresenter<?>> extends QLiveMvpFragment<P> {

    private View lazyView;
    private boolean lazyInitDone;

    @Override
    void performInit(View view) {
        lazyView = view;
        lazyInitDone = false;
        tryLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        lazyView = null;
        lazyInitDone = false;
        super.onDestroyView();
    }

    private void tryLazyInit() {
        if (lazyInitDone || lazyView == null || !isResumed() || !getUserVisibleHint()) {
            return;
        }
        lazyInitDone = true;
        super.performInit(lazyView);
    }
}
