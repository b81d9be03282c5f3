package com.ql.shor.qlive_util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The API line in use (SP "CUR_API_LINE", chosen on the splash screen or in the line list),
 * without a trailing "/" so callers can append paths that start with "/".
 */
public class UrlManager {

    public static String getBaseUrl() {
        String url = SPUtils.getInstance().getString("CUR_API_LINE", "");
        if (url == null) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
