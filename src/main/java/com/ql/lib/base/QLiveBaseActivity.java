package com.ql.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;
import autodispose2.lifecycle.LifecycleScopeProvider;

import butterknife.ButterKnife;

import com.ql.shor.R;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_widget.QLiveDialogs;

import io.reactivex.rxjava3.core.Observable;

/**
 * Base of every screen: a title bar (back, title, right menu) above the layout from
 * getLayoutId(), ButterKnife binding, the loading dialog and lifecycle binding of request
 * streams.
 * <p>
 * onCreate order: content and title bar, ButterKnife.bind(this), then the hooks initPresenter,
 * initView, initQLiteView, initQLiteData, initListener, initData. Every hook is an empty default,
 * so each screen overrides the ones it uses.
 */
public abstract class QLiveBaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    /**
     * This activity, set in onCreate.
     */
    protected Context context;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time (ms) at which this screen was created. Messages about events that happened
     * before it (e.g. a live that started earlier) are compared against it.
     */
    protected long staticTime;

    /**
     * Title bar: back area (id rl_back, goes back), centred title and a right text menu (id
     * tv_other, hidden until a screen shows it).
     */
    protected View vBack;
    protected TextView tvTitle;
    protected TextView tvRightMenu;
    private View titleBar;

    private Dialog loadingDialog;
    private long lastClickTime;
    private static final long FAST_CLICK_INTERVAL = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        staticTime = System.currentTimeMillis();
        setContentView(buildContent());
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initQLiteView();
        initQLiteData();
        initListener();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initQLiteView() {
    }

    protected void initQLiteData() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void setBaseTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * true hides the whole title bar (screens with their own header).
     */
    public void hideBaseTitle(boolean hide) {
        if (titleBar != null) {
            titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * true hides the right menu of the title bar.
     */
    public void hideOtherMenu(boolean hide) {
        if (tvRightMenu != null) {
            tvRightMenu.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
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

    public void showQLivePrgDlg() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = QLiveDialogs.createLoadingDialog(this);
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
    public void dismissQLiveLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Streams bound here are disposed when this screen is destroyed.
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(new QLiveScopeProvider(getLifecycle()));
    }

    @Override
    protected void onDestroy() {
        dismissQLiveLoading();
        loadingDialog = null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = buildTitleBar();
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        int layout = getLayoutId();
        if (layout != 0) {
            View content = getLayoutInflater().inflate(layout, root, false);
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    private View buildTitleBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.WHITE);

        FrameLayout back = new FrameLayout(this);
        back.setId(R.id.rl_back);
        ImageView arrow = new ImageView(this);
        arrow.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        arrow.setColorFilter(Color.BLACK);
        back.addView(arrow, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        back.setOnClickListener(v -> onBackPressed());
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(48),
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(back, backParams);
        vBack = back;

        TextView title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        tvTitle = title;

        TextView menu = new TextView(this);
        menu.setId(R.id.tv_other);
        menu.setTextColor(Color.BLACK);
        menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menu.setGravity(Gravity.CENTER);
        menu.setPadding(dp(12), 0, dp(12), 0);
        menu.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        bar.addView(menu, menuParams);
        tvRightMenu = menu;
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * AutoDispose scope built on an androidx Lifecycle (activity or fragment). Whatever the state
     * at subscription time, the scope ends at ON_DESTROY, so a request still answers a page that
     * was paused or stopped meanwhile. Subscribing after destruction fails with
     * LifecycleEndedException.
     */
    public static final class QLiveScopeProvider implements LifecycleScopeProvider<Lifecycle.Event> {

        private static final CorrespondingEventsFunction<Lifecycle.Event> UNTIL_DESTROY = event -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                throw new LifecycleEndedException("Lifecycle already destroyed");
            }
            return Lifecycle.Event.ON_DESTROY;
        };

        private final Lifecycle lifecycle;

        public QLiveScopeProvider(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * The current event first (AutoDispose skips it), then every later event. The observer
         * is added and removed on the main thread, as Lifecycle requires.
         */
        @Override
        public Observable<Lifecycle.Event> lifecycle() {
            return Observable.create(emitter -> {
                emitter.onNext(peekLifecycle());
                LifecycleEventObserver observer = (source, event) -> emitter.onNext(event);
                lifecycle.addObserver(observer);
                emitter.setCancellable(() -> {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        lifecycle.removeObserver(observer);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> lifecycle.removeObserver(observer));
                    }
                });
            });
        }

        @Override
        public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
            return UNTIL_DESTROY;
        }

        /**
         * The last event implied by the current state.
         */
        @Override
        public Lifecycle.Event peekLifecycle() {
            switch (lifecycle.getCurrentState()) {
                case INITIALIZED:
                case CREATED:
                    return Lifecycle.Event.ON_CREATE;
                case STARTED:
                    return Lifecycle.Event.ON_START;
                case RESUMED:
                    return Lifecycle.Event.ON_RESUME;
                case DESTROYED:
                default:
                    return Lifecycle.Event.ON_DESTROY;
            }
        }
    }
}
