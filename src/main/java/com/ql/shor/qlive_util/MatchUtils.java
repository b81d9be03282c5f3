package com.ql.shor.qlive_util;

import android.text.TextUtils;

/**
 * Builds H5 page URLs with the parameters the pages expect.
 */
public class MatchUtils {

    /**
     * Adds the app's source id ("sp_source=38", the value sent with every request) unless the
     * URL already has one, so callers can go on appending "&key=value".
     */
    public static String getSkinH5Url(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("sp_source=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sp_source=38";
    }

    /**
     * Sets the channel parameter ("channel_code", as in the common request params) to the given
     * channel, replacing a value already in the URL. An empty URL or channel leaves the URL as it
     * is.
     */
    public static String getChannelUrl(String url, String channel) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(channel)) {
            return url;
        }
        String cleaned = url.replaceAll("([?&])channel_code=[^&#]*&?", "$1");
        if (cleaned.endsWith("?") || cleaned.endsWith("&")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned + (cleaned.contains("?") ? "&" : "?") + "channel_code=" + channel;
    }
}
