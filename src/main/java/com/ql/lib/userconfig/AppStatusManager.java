package com.ql.lib.userconfig;

/**
 * Holds the app's run status: -1 until the start screen has run (a process restored by the
 * system), 1 once it started normally.
 */
public class AppStatusManager {

    private static final AppStatusManager sInstance = new AppStatusManager();

    private int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return sInstance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
