/*
 * Runs a foreground service whose notification tapped opens the app's launch activity. On Android
 * O and later, creation builds that notification, registers its channel, then promotes the service
 * to foreground with id 1, adding the special-use type on Android 13 and later. Below O, onCreate
 * does nothing more. Binding returns no binder, so the service can only be started.
 */
package com.ql.shor.cast.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ql.shor.R;

public class MediaService extends Service {

    /**
     * The builder names this channel before the channel exists; that works because the channel is
     * registered before startForeground posts the notification.
     */
    private final String NOTIFICATION_CHANNEL_ID = "com.cast.MediaService";
    private final String NOTIFICATION_CHANNEL_NAME = "com.cast.channel_name";
    private final String NOTIFICATION_CHANNEL_DESC = "com.cast.channel_desc";

    @Override
    public void onCreate() {
        super.onCreate();
        // Promotion happens once per service instance, at creation, not on each start command.
        startNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startNotification() {
        // O-8.0 Android 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Launch intent of this package, so the notification tap brings up the app's entry
            // activity.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            PendingIntent pendingIntent;
            // Apps targeting Android 12 or later must give every PendingIntent an explicit
            // mutability flag.
            int flag = PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("投屏服务运行中")
                    .setContentIntent(pendingIntent).build();
            // Registering the same channel id again on each onCreate keeps one channel per id.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_CHANNEL_DESC);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            // Android13以上添加ServiceType
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // The notification id passed to startForeground must be non-zero.
                startForeground(1, notification);
            } else {
                // On Android 13 and later the special-use type is passed and must match the type
                // the manifest declares for this service.
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }
        }
    }
}
