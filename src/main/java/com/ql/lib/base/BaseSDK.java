package com.ql.lib.base;

import com.ql.lib.utils.AppManager;

/**
 * Holds the result of the base library's start-up check. MyUserInstance asks for it before every
 * read of the user or config and calls finish() when it has failed. This build configures no check,
 * so it stands as passed.
 */
public class BaseSDK {
    private static boolean is_check = true;
    private static BaseSDK instance;

    public static boolean isIs_check() {
        return is_check;
    }

    public static synchronized BaseSDK getInstance() {
        if (instance == null) {
            instance = new BaseSDK();
        }
        return instance;
    }

    /**
     * Closes every activity of the app.
     */
    public void finish() {
        AppManager.getAppManager().finishAllActivity();
    }
}
