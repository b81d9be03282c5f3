package com.ql.shor.common;

import android.os.Bundle;

import com.ql.lib.base.QLiveBaseActivity;
import com.ql.lib.base.QLiveBasePresenter;
import com.ql.lib.base.QLiveBaseView;

/**
 * Base of the screens driven by a presenter. The screen creates mQLitePresenter in one of its
 * init hooks and attaches itself; after the hooks, loadData() runs once for the first request.
 * The presenter is detached when the screen is destroyed.
 */
public abstract class QLiveMvpActivity<P extends QLiveBasePresenter<?>> extends QLiveBaseActivity implements QLiveBaseView {

    /**
     * Public: helpers of a screen (e.g. the player's timers) call the presenter through it.
     */
    public P mQLitePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    /**
     * The first request of a list screen, made after every init hook; paging calls it again.
     */
    protected void loadData() {
    }

    /**
     * Default error handling: close the loading dialog.
     */
    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
    }

    @Override
    protected void onDestroy() {
        if (mQLitePresenter != null) {
            mQLitePresenter.detachView();
        }
        super.onDestroy();
    }
}
