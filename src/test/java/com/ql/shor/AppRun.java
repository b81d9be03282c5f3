package com.ql.shor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ql.shor.qlive_util.MyUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the launcher would, against the API server stand-in on this machine. */
public final class AppRun {
    public final ApiServer server = ApiServer.start();
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppRun() {
        // each test starts as a fresh install: the app's statics outlive a test, its stored values must not
        SPUtils.getInstance().clear(true);
        MyUserInstance.getInstance().setUserInfo(null);
        MyUserInstance.getInstance().setUserConfig(null);
        // the line-list host setting points at the stand-in server
        SPUtils.getInstance().put("API_LINE_HOST", server.url());
    }

    /** Posts a form to the stand-in server, as the given user (its id and token) when not null, and returns the answer. */
    public JsonObject post(JsonObject user, String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        if (user != null) b.add("uid", user.get("id").getAsString()).add("token", user.get("token").getAsString());
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(b.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * The stand-in's own record of a seeded user (Store.User.info), by reflection: the seed starts every user unpaid,
     * and only a test sets paid state (money, VIP) here.
     */
    public static JsonObject account(String id) throws Exception {
        return (JsonObject) field(storeUser(id), "info");
    }

    /** The stand-in's record of a user (Store.User), by reflection. */
    public static Object storeUser(String id) throws Exception {
        return ((java.util.Map<?, ?>) field(field(Class.forName("stubserver.Routes"), "store"), "users")).get(id);
    }

    /** A field of an object, or a static field when given a class, by reflection. */
    public static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o instanceof Class ? null : o);
    }

    /** What pulling the screen's list up does. */
    public void loadMore(Activity a) throws Exception {
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayout);
        ((OnLoadMoreListener) field(layout, "mLoadMoreListener")).onLoadMore(layout);
        settle();
    }

    /** Launches the manifest's launcher activity (with extras, if any) and lets the screens settle. */
    public Activity launch(Intent extras) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) intent.putExtras(extras);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as Android does (Robolectric does not): an open singleTask screen takes the intent, the screens above it close
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < started.size(); i++) {
                Activity a = started.get(i).get();
                if (!cls.isInstance(a) || a.isFinishing() || a.isDestroyed()) continue;
                for (ActivityController<? extends Activity> c : started.subList(i + 1, started.size())) c.get().finish();
                started.get(i).newIntent(intent);
                settle();
                return current();
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        settle();
        return current();
    }

    /**
     * Runs the main looper and waits for background requests until nothing changes for a while.
     * Lasts at least 600 ms, so that the next tap is not dropped as a fast click (500 ms).
     */
    public void settle() throws Exception {
        long pace = System.currentTimeMillis() + 600;
        settleLooper();
        Thread.sleep(Math.max(0, pace - System.currentTimeMillis()));
    }

    private void settleLooper() throws Exception {
        long end = System.currentTimeMillis() + 8000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 8) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current() != null) next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
                return;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** Advances the main looper's clock (countdowns) and settles. */
    public void advance(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the first visible view showing this text, in the top dialog, else in the current activity. */
    public void click(String text) throws Exception {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
