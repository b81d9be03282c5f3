/*
 * Drives global popups for two shared lists on MyApp, the book-match list and the hot-live list,
 * only around a QLiveHomeActivity. When a home activity is created, a change listener is attached
 * to each list. Each listener shows the list's first item with CustomToast.showGlobalWindow and
 * uses a per-list flag on MyApp so only one popup starts until the list empties or the home
 * pauses. On home resume isDate is called on both lists, on pause both flags are cleared, and on
 * destroy the listeners are detached. Other activities only update activityName.
 */
package com.ql.shor.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ql.lib.model.QLiveHotLive;
import com.ql.shor.qlive_model.qlive_entity.QLiveBookMatch;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_util.CustomToast;
import com.ql.shor.qlive_widget.ArraryListListener.ArrayListChangeListener;

public class Lifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts as this class's simple name and is overwritten with each created activity's simple
     * name.
     */
    String activityName = getClass().getSimpleName();

    /**
     * Kept in a field so onActivityDestroyed can drop it. Set only for the home activity, like
     * hotLiveListener.
     */
    ArrayListChangeListener bookMatchListener = null;

    ArrayListChangeListener hotLiveListener = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Updated before the home-activity filter, so every created activity is tracked.
        activityName = activity.getClass().getSimpleName();
        if (!(activity instanceof QLiveHomeActivity)) return;
        bookMatchListener = new ArrayListChangeListener() {
            @Override
            public void onAddAllChange() {
            }
            @Override
            public void onAddChange() {
                // Shows only when no popup is flagged for this list and the list has items. The
                // flag is set before showing.
                if (!MyApp.getsInstance().isbookMatchListChange&&!MyApp.getsInstance().bookMatchList.isEmpty()&&
                        MyApp.getsInstance().bookMatchList.size()!=0){
                    MyApp.getsInstance().isbookMatchListChange = true;
                    QLiveBookMatch qLiveBookMatch = MyApp.getsInstance().bookMatchList.get(0);
                    CustomToast.showGlobalWindow(MyApp.getsInstance(), qLiveBookMatch);
                }
            }
            @Override
            public void onRemoveChange() {
                // Has no flag check, so each removal that leaves items shows the new first item.
                // For example, from [A, B], a removal leaving [B] shows B, and the next removal
                // leaving [] resets the flag so a later add can show again.
                if (!MyApp.getsInstance().bookMatchList.isEmpty()&&MyApp.getsInstance().bookMatchList.size()!=0){
                    QLiveBookMatch qLiveBookMatch = MyApp.getsInstance().bookMatchList.get(0);
                    CustomToast.showGlobalWindow(MyApp.getsInstance(), qLiveBookMatch);
                }else{
                    MyApp.getsInstance().isbookMatchListChange = false;
                }
            }

            @Override
            public void isHaveDateChange() {
                // Same guard and action as onAddChange, so whichever of the two fires first shows
                // the popup and the other does nothing while the flag is set.
                if (!MyApp.getsInstance().isbookMatchListChange&&!MyApp.getsInstance().bookMatchList.isEmpty()&&
                        MyApp.getsInstance().bookMatchList.size()!=0){
                    MyApp.getsInstance().isbookMatchListChange = true;
                    QLiveBookMatch qLiveBookMatch = MyApp.getsInstance().bookMatchList.get(0);
                    CustomToast.showGlobalWindow(MyApp.getsInstance(), qLiveBookMatch);
                }
            }
        };
        // Registered on each home creation and removed in onActivityDestroyed.
        MyApp.getsInstance().bookMatchList.setChangeListener(bookMatchListener);
        hotLiveListener = new ArrayListChangeListener() {
            @Override
            public void onAddAllChange() {
            }
            @Override
            public void onAddChange() {
                if (!MyApp.getsInstance().ishotLiveListChange&&!MyApp.getsInstance().hotLiveList.isEmpty()&&
                        MyApp.getsInstance().hotLiveList.size()!=0){
                    MyApp.getsInstance().ishotLiveListChange = true;
                    QLiveHotLive qLiveHotLive = MyApp.getsInstance().hotLiveList.get(0);
                    // This listener captures the home activity and uses its Application as the
                    // popup context, while book-match popups use the MyApp instance.
                    CustomToast.showGlobalWindow(activity.getApplication(), qLiveHotLive);
                }
            }
            @Override
            public void onRemoveChange() {
                if (!MyApp.getsInstance().hotLiveList.isEmpty()&&MyApp.getsInstance().hotLiveList.size()!=0){
                    QLiveHotLive qLiveHotLive = MyApp.getsInstance().hotLiveList.get(0);
                    CustomToast.showGlobalWindow(activity.getApplication(), qLiveHotLive);
                }else{
                    MyApp.getsInstance().ishotLiveListChange = false;
                }
            }

            @Override
            public void isHaveDateChange() {
                if (!MyApp.getsInstance().ishotLiveListChange&&!MyApp.getsInstance().hotLiveList.isEmpty()&&
                        MyApp.getsInstance().hotLiveList.size()!=0){
                    MyApp.getsInstance().ishotLiveListChange = true;
                    QLiveHotLive qLiveHotLive = MyApp.getsInstance().hotLiveList.get(0);
                    CustomToast.showGlobalWindow(activity.getApplication(), qLiveHotLive);
                }
            }
        };
        MyApp.getsInstance().hotLiveList.setChangeListener(hotLiveListener);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof QLiveHomeActivity)) return;
        // Called on every home resume, after onActivityPaused has cleared the flags.
        MyApp.getsInstance().bookMatchList.isDate();
        MyApp.getsInstance().hotLiveList.isDate();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof QLiveHomeActivity)) return;
        // Clearing both flags lets a callback show the first item again after the home resumes.
        MyApp.getsInstance().isbookMatchListChange = false;
        MyApp.getsInstance().ishotLiveListChange = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof QLiveHomeActivity)) return;
        // Listeners are detached before the fields are cleared, so neither list keeps calling
        // listeners that hold the destroyed activity.
        MyApp.getsInstance().hotLiveList.setChangeListener(null);
        MyApp.getsInstance().bookMatchList.setChangeListener(null);
        hotLiveListener = null;
        bookMatchListener = null;
    }
}
