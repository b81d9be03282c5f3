// Stand-in for the Umeng analytics class com.umeng.analytics.MobclickAgent: the served AAR's old bytecode
// does not load under Robolectric, and its reporting server cannot be had. Events are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign-off");
    }
}
