package com.ql.shor.qlive_umeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * Entry point the login screens use for third-party sign-in.
 */
public class QLiveUmengClient {

    /**
     * Asks the sign-in SDK for the user's identity on the platform. The result reaches listener
     * through QLiveUmengLogin.
     */
    public static void login(Activity activity, Platform platform, QLiveUmengLogin.OnLoginListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.getThirdParty(),
                new QLiveUmengLogin(platform, listener));
    }

    /**
     * Must be called from the host's onActivityResult so the SDK can read the platform app's answer.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
