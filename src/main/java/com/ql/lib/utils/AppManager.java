package com.ql.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ql.shor.common.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, oldest first. The manager follows the activity lifecycle by
 * itself: created on first use, it registers with the application and adds each activity when it
 * is created (or, for one created before that, when it next starts or resumes), and drops it when
 * it is destroyed.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager sInstance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
            Application app = MyApp.getsInstance();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(sInstance);
            }
        }
        return sInstance;
    }

    /**
     * Adds the activity on top unless it is already held.
     */
    private void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    private void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top (the one added last), or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public int getActivitySize() {
        return activityStack.size();
    }

    /**
     * The oldest open activity of this class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Starts the screen from the top activity, or from the application in a new task when no
     * activity is open.
     */
    public void startActivity(Class<?> cls) {
        Activity current = currentActivity();
        Context context = current != null ? current : MyApp.getInstance();
        Intent intent = new Intent(context, cls);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Finishes the top activity.
     */
    public void finishActivity() {
        finish(currentActivity());
    }

    private void finish(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes every open activity that is not of this class. A screen just started with
     * startActivity is not open yet and so is never affected.
     */
    public void finishOthersActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * Like finishOthersActivity, and also finishes all but the newest instance of the class
     * itself, so at most one of that screen is left.
     */
    public void finishOthersActivity2(Class<?> cls) {
        Activity keep = null;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                keep = activity;
            }
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finish(activity);
        }
        activityStack.clear();
    }

    /**
     * Leaves the app by finishing every activity. The process is left to the system, which ends
     * it once nothing runs in it.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!activity.isFinishing()) {
            addActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!activity.isFinishing()) {
            addActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
