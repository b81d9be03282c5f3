/*
 * Adapts the sign-in SDK's callbacks for one attempt to an OnLoginListener. Each callback is
 * tagged with the Platform given to the constructor rather than the SHARE_MEDIA the SDK passes in.
 * A null listener turns every callback into a no-op.
 */
package com.ql.shor.qlive_umeng;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Turns the sign-in SDK's callback for one platform into the app's OnLoginListener calls. The
 * openid and access token are what the login screens hand to checkThirdBindPhone.
 */
public class QLiveUmengLogin implements UMAuthListener {

    /**
     * The SDK's own media and action arguments are not forwarded; only the constructor's Platform
     * is.
     */
    public interface OnLoginListener {
        void onSucceed(Platform platform, LoginData loginData);

        void onError(Platform platform, Throwable throwable);

        void onCancel(Platform platform);
    }

    /**
     * Any field is null when the SDK map lacks its key; only openId and token can be read back,
     * the rest appear only in toString.
     */
    public static class LoginData {
        private final String openId;
        private final String token;
        private final String uid;
        private final String name;
        private final String iconUrl;

        public LoginData(String openId, String token, String uid, String name, String iconUrl) {
            this.openId = openId;
            this.token = token;
            this.uid = uid;
            this.name = name;
            this.iconUrl = iconUrl;
        }

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "LoginData{openId='" + openId + "', token='" + token + "', uid='" + uid
                    + "', name='" + name + "', iconUrl='" + iconUrl + "'}";
        }
    }

    private final Platform platform;
    private final OnLoginListener listener;

    public QLiveUmengLogin(Platform platform, OnLoginListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * Nothing is reported on start; the listener hears only the outcome.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * The SDK names the token "accessToken" (older versions "access_token"); both are read.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
        // Returns before touching data, since there is no one to report to.
        if (listener == null) {
            return;
        }
        // A null map counts as an error rather than a success with all fields null.
        if (data == null) {
            listener.onError(platform, new Exception("No user info"));
            return;
        }
        String token = data.get("accessToken");
        if (token == null) {
            token = data.get("access_token");
        }
        // Missing keys give null fields, not an error: a map holding only "openid" and
        // "access_token" yields those two values and nulls for uid, name and iconurl.
        listener.onSucceed(platform, new LoginData(data.get("openid"), token, data.get("uid"),
                data.get("name"), data.get("iconurl")));
    }

    /**
     * The SDK's throwable is passed on unchanged.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        if (listener != null) {
            listener.onError(platform, throwable);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        if (listener != null) {
            listener.onCancel(platform);
        }
    }
}
