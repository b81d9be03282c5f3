/*
 * Shows whether the system lets this app post notifications, and opens the system page where the
 * user changes it. initView finds the state label and wires the button. onResume reads
 * NotificationManagerCompat every time, so a change made in the system page shows as soon as the
 * user comes back.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;

/**
 * Push settings (from settings): shows whether the system lets this app post notifications and
 * opens the app's notification settings to change it. The state is read again on every resume.
 */
public class QLivePushRightSetupActivity extends QLiveBase2Activity {

    private TextView tvPushState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_right_setup;
    }

    @Override
    public void initView() {
        setBaseTitle("推送设置");
        tvPushState = findViewById(R.id.tv_push_state);
        findViewById(R.id.tv_push_setup).setOnClickListener(v -> openNotificationSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the label was never looked up, so the read relies on initView having run.
        if (tvPushState != null) {
            boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            tvPushState.setText(enabled ? "已开启" : "未开启");
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // From O on, the settings page is told the app through EXTRA_APP_PACKAGE; below O, the
        // package and uid go as the extras app_package and app_uid instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
