package com.ql.shor.qlive_util;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows server HTML fragments (plan content) in a WebView.
 */
public class WebUtils {

    /**
     * Wraps the fragment in a page with a device-width viewport, images and tables no wider than
     * the view, and wrapped long words, then loads it. Empty content or a null view does nothing.
     */
    public static void showSchemWebContent(String content, WebView webView) {
        if (webView == null || TextUtils.isEmpty(content)) {
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;word-break:break-all;color:#333333;font-size:15px;}"
                + "img{max-width:100%!important;height:auto!important;}"
                + "table{max-width:100%!important;}p{margin:0 0 8px 0;}</style>"
                + "</head><body>" + content + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
