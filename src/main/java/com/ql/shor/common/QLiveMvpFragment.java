package com.ql.shor.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;

import butterknife.ButterKnife;

import com.ql.lib.base.QLiveBaseActivity;
import com.ql.lib.base.QLiveBasePresenter;
import com.ql.lib.base.QLiveBaseView;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_widget.QLiveDialogs;

/**
 * Base of the presenter-driven fragments. The view is inflated from getLayoutId(), bound with
 * ButterKnife, then handed to the init hooks initView and initQLiveView (both run; a fragment
 * overrides the one it uses). The presenter lives in presenter and is detached on destroy.
 */
public abstract class QLiveMvpFragment<P extends QLiveBasePresenter<?>> extends Fragment implements QLiveBaseView {

    protected String TAG = getClass().getSimpleName();

    protected P presenter;

    private Dialog loadingDialog;
    private long lastClickTime;
    private static final long FAST_CLICK_INTERVAL = 500;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initQLiveView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        performInit(view);
    }

    /**
     * Runs the init hooks; the lazy fragment defers this until it is first shown.
     */
    void performInit(View view) {
        initView(view);
        initQLiveView(view);
    }

    /**
     * true when the previous call came less than half a second ago; callers drop such taps.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL && now >= lastClickTime;
        lastClickTime = now;
        return fast;
    }

    /**
     * Whether a user is logged in. With toLogin, a visitor is sent to the login screen.
     */
    public boolean isLoggedIn(boolean toLogin) {
        MyUserInstance user = MyUserInstance.getInstance();
        if (user != null && user.visitorIsLogin2()) {
            return true;
        }
        if (toLogin && user != null) {
            user.visitorIsLogin();
        }
        return false;
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(new QLiveBaseActivity.QLiveScopeProvider(getLifecycle()));
    }

    @Override
    public void showQLivePrgDlg() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = QLiveDialogs.createLoadingDialog(getActivity());
        }
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog is showing, so it may be called any number of times.
     */
    @Override
    public void dismissQLiveLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Default error handling: close the loading dialog.
     */
    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
    }

    @Override
    public void onDestroy() {
        dismissQLiveLoading();
        loadingDialog = null;
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
