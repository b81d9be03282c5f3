package com.ql.shor.qlive_util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.ql.lib.utils.AppManager;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;

/**
 * The splash countdown. Each tick shows the seconds left on tv_time ("3s", "2s", "1s"). When it
 * runs out the splash screen moves on and finishes:
 * - a logged-in user goes home, carrying the "jpush_extra" of the splash intent (any home screen
 *   already open is finished first, as the splash does for a logged-in start);
 * - otherwise, in login mode (the app asks for login first) the phone login screen opens, and the
 *   login screen goes home itself after a successful login;
 * - otherwise home opens for a visitor.
 */
public class CountDownUtil2 extends CountDownTimer {

    private final TextView tvTime;
    private final Intent intent;

    public CountDownUtil2(long millisInFuture, long countDownInterval, TextView tvTime, Intent intent) {
        super(millisInFuture, countDownInterval);
        this.tvTime = tvTime;
        this.intent = intent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tvTime != null) {
            tvTime.setText((millisUntilFinished + 999) / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (tvTime != null) {
            tvTime.setText("0s");
        }
        Activity splash = findActivity(tvTime != null ? tvTime.getContext() : null);
        if (splash != null && (splash.isFinishing() || splash.isDestroyed())) {
            return;
        }
        Context context = splash != null ? splash : MyApp.getInstance();
        MyUserInstance userInstance = MyUserInstance.getInstance();
        Intent next;
        if (userInstance != null && userInstance.visitorIsLogin2()) {
            next = new Intent(context, QLiveHomeActivity.class);
            String extra = intent != null ? intent.getStringExtra("jpush_extra") : null;
            if (!TextUtils.isEmpty(extra)) {
                next.putExtra("jpush_extra", extra);
            }
            if (AppManager.getAppManager().findActivity(QLiveHomeActivity.class) != null) {
                AppManager.getAppManager().finishActivity(QLiveHomeActivity.class);
            }
        } else if (userInstance != null && userInstance.loginMode()) {
            next = new Intent(context, QLivePhoneLoginActivity.class);
        } else {
            next = new Intent(context, QLiveHomeActivity.class);
        }
        if (splash == null) {
            next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(next);
        if (splash != null) {
            splash.finish();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
