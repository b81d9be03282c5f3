// Stand-in for the Tencent chat UI kit class TUIKit: only the members the app calls.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

/**
 * The chat kit's hold on the application context. The app never calls an init here, so the
 * context is the running Application, found the first time it is asked for (or taken from the
 * first kit view made).
 */
public class TUIKit {
    private static Context sAppContext;

    public static Context getAppContext() {
        if (sAppContext == null) {
            sAppContext = currentApplication();
        }
        return sAppContext;
    }

    /** Keeps the application context of a kit view or screen, when none is known yet. */
    public static void rememberContext(Context context) {
        if (sAppContext == null && context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
