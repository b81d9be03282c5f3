package com.ql.shor.qlive_util;

import android.content.Context;

import com.ql.shor.common.MyApp;

/**
 * Reads a string resource through the application context, for places without a Context.
 */
public class WordUtil {

    public static String getString(int res) {
        Context context = MyApp.getInstance();
        return context.getString(res);
    }
}
