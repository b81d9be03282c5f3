package com.ql.shor.qlive_util;

/**
 * Like TextUtils.isEmpty, but blank text and the literal "null" (what a missing JSON value often
 * becomes) also count as empty.
 */
public class MyTextUtils {

    public static boolean isEmpty(CharSequence text) {
        if (text == null) {
            return true;
        }
        String value = text.toString().trim();
        return value.length() == 0 || "null".equalsIgnoreCase(value);
    }
}
