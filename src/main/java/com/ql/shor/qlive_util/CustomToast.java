/*
 * The two showGlobalWindow overloads turn a reminder item into a title and content and hand them
 * to show. show either adds a banner to the front activity's content FrameLayout or falls back to
 * a toast. Both paths schedule finish on sHandler after SHOW_MILLIS. finish clears sShowing and
 * removes the item from its MyApp list. show adds views and changes sShowing without locking, so
 * it must be called on the main thread.
 */
package com.ql.shor.qlive_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.utils.AppManager;
import com.ql.shor.common.MyApp;
import com.ql.shor.qlive_model.qlive_entity.QLiveBookMatch;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity;

import java.io.Serializable;

/**
 * The reminder banner for the app-wide reminder lists: a booked match about to start, or a
 * followed anchor who went live. It drops in at the top of whatever screen is in front and goes
 * after SHOW_MILLIS or on a tap; a tap on a live reminder opens that room (logged-in users only).
 * When it goes, its item is taken off its list, which makes the list's listener show the next
 * one. With no screen in front a plain toast carries the text instead.
 */
public class CustomToast {

    /**
     * In the toast path the item leaves its list after this delay, whatever the toast's own
     * LENGTH_LONG duration is.
     */
    private static final long SHOW_MILLIS = 5000;
    /**
     * Bound to the main looper, so delayed dismissals touch views on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * The item whose banner is up, so the same reminder is not stacked twice.
     */
    private static Object sShowing;

    public static void showGlobalWindow(Context context, final QLiveBookMatch match) {
        if (match == null) {
            return;
        }
        // The match time is in epoch seconds, scaled to milliseconds for getOldTime. Missing data
        // gives 0, which picks the generic text.
        long time = match.getData() != null ? match.getData().getTime() : 0;
        String content = time > 0
                ? DateUtil.getOldTime(time * 1000, "MM-dd HH:mm") + " 开赛，快去看看吧"
                : "比赛即将开始，快去看看吧";
        // No click action, so a tap only dismisses the banner.
        show(context, match, "您预约的比赛即将开始", content, null);
    }

    public static void showGlobalWindow(Context context, final QLiveHotLive hotLive) {
        if (hotLive == null) {
            return;
        }
        String nickName = hotLive.getAnchor() != null ? hotLive.getAnchor().getNick_name() : null;
        // Nick "A" with an empty title gives "A：正在直播". An empty nick drops the prefix and the
        // colon.
        String content = (TextUtils.isEmpty(nickName) ? "" : nickName + "：")
                + (TextUtils.isEmpty(hotLive.getTitle()) ? "正在直播" : hotLive.getTitle());
        show(context, hotLive, "您关注的主播开播了", content, new Runnable() {
            @Override
            public void run() {
                // The screen and the login state are read at tap time, after the banner is gone,
                // so a user who logged out meanwhile opens nothing.
                Activity activity = AppManager.getAppManager().currentActivity();
                MyUserInstance userInstance = MyUserInstance.getInstance();
                if (activity == null || userInstance == null || !userInstance.visitorIsLogin()) {
                    return;
                }
                activity.startActivity(new Intent(activity, QLiveSuperPlayerActivity.class)
                        .putExtra("studio_info", (Serializable) hotLive));
            }
        });
    }

    private static void show(final Context context, final Object item, String title, String content,
                             final Runnable onClick) {
        // The check is by reference, so only the very object already up is skipped; an equal but
        // distinct instance is shown again.
        if (item == sShowing) {
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        ViewGroup root = activity == null || activity.isFinishing()
                ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        // The toast fallback is used when there is no front activity, when it is finishing, or
        // when its content root is not a FrameLayout.
        if (!(root instanceof FrameLayout)) {
            Context toastContext = context != null ? context : MyApp.getInstance();
            Toast.makeText(toastContext, title + "\n" + content, Toast.LENGTH_LONG).show();
            // sShowing is set and finish is scheduled just as for a banner, so the list still
            // advances.
            sShowing = item;
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(item);
                }
            }, SHOW_MILLIS);
            return;
        }
        final View banner = buildBanner(activity, title, content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        int margin = dp(activity, 12);
        // At density 3 this gives 36 px side margins and a top offset of 120 px.
        params.setMargins(margin, dp(activity, 40), margin, 0);
        root.addView(banner, params);
        // The banner starts 120 dp above its place and slides down over 250 ms.
        banner.setTranslationY(-dp(activity, 120));
        banner.animate().translationY(0).setDuration(250).start();
        sShowing = item;
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                // The parent check makes dismiss run its body once. Whichever of the tap and the
                // timer comes second finds no parent, so finish is not called twice.
                if (banner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                    finish(item);
                }
            }
        };
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending timer is cancelled before dismissing at once, so it cannot fire
                // later.
                sHandler.removeCallbacks(dismiss);
                dismiss.run();
                // The click action runs after finish has already taken the item off its list.
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        sHandler.postDelayed(dismiss, SHOW_MILLIS);
    }

    /**
     * Takes the shown item off its list; the list's listener then shows the next reminder.
     */
    private static void finish(Object item) {
        // sShowing is cleared only when it still names this item, so an older timer cannot wipe a
        // newer banner's marker.
        if (sShowing == item) {
            sShowing = null;
        }
        MyApp app = MyApp.getsInstance();
        if (app == null) {
            return;
        }
        if (item instanceof QLiveBookMatch) {
            // List.remove(Object) removes the first element equal to item.
            app.bookMatchList.remove(item);
        } else if (item instanceof QLiveHotLive) {
            app.hotLiveList.remove(item);
        }
    }

    private static View buildBanner(Context context, String title, String content) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 12);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        // The stroke width is 1 raw pixel, not 1 dp.
        background.setStroke(1, Color.parseColor("#E5E5E5"));
        layout.setBackground(background);
        layout.setElevation(dp(context, 6));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.getPaint().setFakeBoldText(true);
        layout.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(context, 4);
        layout.addView(contentView, contentParams);
        return layout;
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5 + 0.5, giving 32 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
