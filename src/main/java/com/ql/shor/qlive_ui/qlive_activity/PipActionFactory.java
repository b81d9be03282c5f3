/*
 * Builds an Android RemoteAction in a static method, passing the icon, title, description and
 * pending intent straight to its constructor.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PipActionFactory {
    public static RemoteAction createRemoteAction(
            Icon icon, CharSequence title, CharSequence desc, PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, desc, pendingIntent);
    }
}
