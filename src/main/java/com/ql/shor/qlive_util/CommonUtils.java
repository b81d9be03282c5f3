package com.ql.shor.qlive_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonUtils {

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the server's version ("1.2.10") is newer than the installed version name. Parts
     * are compared as numbers from the left; missing parts count as 0 and non-digits are ignored.
     * An empty server version is never newer.
     */
    public static boolean checkVersion(String serverVersion, Context context) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String localVersion = getVersion(context);
        String[] remote = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        int length = Math.max(remote.length, local.length);
        for (int i = 0; i < length; i++) {
            long r = i < remote.length ? number(remote[i]) : 0;
            long l = i < local.length ? number(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Prepares a WebView that shows H5 content inside a page: JavaScript and DOM storage on, page
     * fitted to the width, no zoom controls, a transparent background, and links kept inside the
     * view. A null view is ignored.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initH5WebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient());
    }
}
