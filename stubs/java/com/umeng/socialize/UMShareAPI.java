// Stand-in for the Umeng sign-in/share SDK: not rebuilt; hands back an identity for the chosen platform.
// No network and no WeChat/QQ client: each platform gets one identity per install (kept in
// SharedPreferences), so the app's own flow (checkThirdBindPhone, then bind or login) runs against it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** Action code the SDK reports with user-info results. */
    public static final int ACTION_GET_USER_INFO = 2;

    private static UMShareAPI instance;

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * Reports onStart at once and the identity on the main thread afterwards, as the SDK does once
     * the platform's app returns. The openid stays the same for a platform on this install; the
     * access token is new for every sign-in.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String key = "openid_" + platform.name();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, openId).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("uid", openId);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openId.substring(0, 4));
        data.put("iconurl", "");
        handler.post(() -> listener.onComplete(platform, ACTION_GET_USER_INFO, data));
    }

    /**
     * The SDK reads the platform app's answer here. The stand-in starts no other app, so there is
     * nothing to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
