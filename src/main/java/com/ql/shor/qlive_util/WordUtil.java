package com.ql.shor.qlive_util;

import com.ql.shor.common.MyApp;

/**
 * Reads a string resource through the application context, for places without a Context.
 */
public class WordUtil {

    public static String getString(int res) {
        return MyApp.getInstance().getString(res);
    }
}
