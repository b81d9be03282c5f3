/*
 * Robolectric tests cover the "my" tab, profile editing and saving, settings, the API line switch,
 * followed anchors and the fans list against the test server held by run. setUp builds a fresh run
 * for each test, points the stored API line at it, loads the common config and clears the
 * logged-in user. Server calls go through a plain OkHttp client and are parsed with fastjson.
 * login only sets the user singleton, as the login screen does. Some tests change seed accounts or
 * stored users through AppRun before logging in, or use short-lived local HTTP servers to stand in
 * for a failing server or a line list.
 */
package com.ql.shor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.qlive_dialog.QLiveUpdateDialog;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_ui.qlive_activity.QLiveAnchorCenterFollowActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveFanMangActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveFollowMangActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMySettingActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePushRightSetupActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSetSignActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSettingActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebShopActivity;
import com.ql.shor.qlive_ui.qlive_activity.SettingApiLineActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab, edit profile, settings and the line switch, followed anchors, fans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // A new run each test, so seed changes such as extra money or follows do not carry over
        // between tests.
        run = new AppRun();
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig", new FormBody.Builder())
                .getString("data"), QLiveUserConfig.class));
        // Every test starts logged out; logged-in tests call login themselves.
        MyUserInstance.getInstance().setUserInfo(null);
    }

    private JSONObject post(String path, FormBody.Builder form) throws Exception {
        // A new client per call; try-with-resources closes the response once its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(run.server.url() + path).post(form.build()).build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Logs in through the server as the login screen does and stores the user as it does. */
    private QLiveUserRegist login(String account, String pwd) throws Exception {
        // The user object is taken from the answer's data field.
        QLiveUserRegist u = JSON.parseObject(post("/api/user/login", new FormBody.Builder().add("account", account).add("pwd", pwd))
                .getString("data"), QLiveUserRegist.class);
        MyUserInstance.getInstance().setUserInfo(u);
        return u;
    }

    private Activity start(Class<?> cls) throws Exception {
        return run.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The texts on screen after a frame has been drawn (lists lay out their rows then). */
    private String texts() throws Exception {
        // Lets time advance before reading, so lists have laid out their rows.
        run.advance(50);
        return AppRun.texts(run.current().getWindow().getDecorView());
    }

    private void click(String text) throws Exception {
        // Advances first so that rows which are not yet laid out can be found by their text.
        run.advance(50);
        run.click(text);
    }

    /** The text of the latest toast, also of one drawn in its own view (the utility library's toasts). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown. Otherwise it prefers the text AppRun recorded and falls
        // back to the texts of the toast's custom view, with the " |" separators removed.
        return t == null ? null : AppRun.lastToast() != null ? AppRun.lastToast() : AppRun.texts(t.getView()).replace(" |", "");
    }

    private void openMyTab() throws Exception {
        start(QLiveHomeActivity.class);
        run.current().findViewById(R.id.my_tab).performClick();
        run.settle();
    }

    @Test
    public void myTabShowsTheLoggedInUserAndOpensItsEntries() throws Exception {
        // The seed account is changed before login, so the login answer carries the balance and
        // VIP fields the tab shows.
        AppRun.account("10001").addProperty("money", "88.50");
        AppRun.account("10001").addProperty("vip_level", 1);
        AppRun.account("10001").addProperty("vip_date", "2099-12-31 23:59:59");
        login("13800138000", "abc123456");
        openMyTab();
        String shown = texts();
        assertTrue(shown, shown.contains("看球的小王") && shown.contains("VIP1") && shown.contains("88.50"));
        // The "not logged in" hint is hidden once a user is set.
        assertEquals(View.GONE, run.current().findViewById(R.id.tv_no_login).getVisibility());
        run.current().findViewById(R.id.ll_follow).performClick();
        run.settle();
        assertTrue(run.current() instanceof QLiveFollowMangActivity);
    }

    @Test
    public void loggedOutMyTabShowsTheLoginPromptAndEntriesAskForLogin() throws Exception {
        openMyTab();
        // With no user the tab shows the login prompt and hides the nickname; the follow entry
        // leads to the phone login screen.
        assertTrue(texts().contains("登录/注册"));
        assertEquals(View.GONE, run.current().findViewById(R.id.frag_my_txt_nickname).getVisibility());
        run.current().findViewById(R.id.ll_follow).performClick();
        run.settle();
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);
    }

    @Test
    public void editProfileUploadsTheAvatarAndSavesSignatureAndAge() throws Exception {
        login("fan2024a", "pass1234");
        // Storage permission is granted up front, so tapping the avatar goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PQUtils.getStoragePermi());
        Activity edit = start(QLiveMySettingActivity.class);
        edit.findViewById(R.id.civ_avatar).performClick();
        run.settle();
        // back from the picker the screen resumes and still shows the picked picture
        run.started.get(run.started.size() - 1).pause().resume();
        assertTrue(String.valueOf(edit.findViewById(R.id.civ_avatar).getTag(R.id.glide_custom_view_target_tag)).contains("/PictureSelector/"));
        edit.findViewById(R.id.tv_qianming).performClick();
        run.settle();
        Activity sign = run.current();
        assertTrue(sign instanceof QLiveSetSignActivity);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("  主队必胜 ");
        sign.onBackPressed();
        // Robolectric does not deliver the sign screen's result by itself, so its code and intent
        // are handed to the edit screen here.
        shadowOf(edit).receiveResult(new Intent(edit, QLiveSetSignActivity.class), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("主队必胜", ((TextView) edit.findViewById(R.id.tv_qianming)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_age)).setText("30");
        run.click("保存");
        assertEquals("保存成功", AppRun.lastToast());
        // A successful save shows its toast and closes the edit screen.
        assertTrue(edit.isFinishing());

        // a restart: the next login brings the saved profile, and the avatar is the uploaded picture
        QLiveUserRegist u = login("fan2024a", "pass1234");
        // The avatar URL points into the server's storage under avatar/ and the user id 10002,
        // URL-encoded.
        assertTrue(u.getAvatar(), u.getAvatar().startsWith(run.server.url() + "/storage/file?key=avatar%2F10002%2F"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(u.getAvatar()).build()).execute()) {
            byte[] png = r.body().bytes();
            // The stored bytes decode to a bitmap 300 pixels wide, so a real image was uploaded.
            assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        }
        Activity again = start(QLiveMySettingActivity.class);
        assertEquals("主队必胜", ((TextView) again.findViewById(R.id.tv_qianming)).getText().toString());
        assertEquals("30", ((TextView) again.findViewById(R.id.tv_age)).getText().toString());
    }

    @Test
    public void aFailedSaveClosesTheProgressAndSaysSo() throws Exception {
        login("fan2024a", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PQUtils.getStoragePermi());
        Activity edit = start(QLiveMySettingActivity.class);
        // the server fails, then refuses the keys for the picture's upload
        String[] answer = {null};
        // Port 0 lets the system pick a free loopback port.
        HttpServer host = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> {
            byte[] b = answer[0] == null ? new byte[0] : answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(answer[0] == null ? 500 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        host.start();
        try {
            // Keeps the line's host but swaps its port for the stub's, for example ":8080" at the
            // end becomes ":" plus the stub port.
            SPUtils.getInstance().put("CUR_API_LINE", run.server.url().replaceAll(":\\d+$", ":" + host.getAddress().getPort()));
            run.click("保存");
            // The progress dialog must be closed after the failure.
            assertTrue(run.dialog() == null);
            assertEquals("保存失败", toast());
            // The second answer is a 200 whose JSON status is 1, which the upload must treat as a
            // refusal.
            answer[0] = "{\"status\":1,\"msg\":\"请先登录\",\"data\":null}";
            edit.findViewById(R.id.civ_avatar).performClick();
            run.settle();
            // Cleared so the next check reads the toast from the second save only.
            ShadowToast.reset();
            run.click("保存");
            assertTrue(run.dialog() == null);
            assertEquals("保存失败", toast());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void settingsClearTheCacheCheckForUpdatesAndOpenThePages() throws Exception {
        login("13800138000", "abc123456");
        // A 1 MiB file in the cache, which the settings screen reports as "1.00MB" and as "0K"
        // once cleared.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/junk.bin");
        junk.getParentFile().mkdirs();
        try (OutputStream out = new java.io.FileOutputStream(junk)) {
            out.write(new byte[1024 * 1024]);
        }
        Activity settings = start(QLiveSettingActivity.class);
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertEquals("1.00MB", cache.getText().toString());
        cache.performClick();
        assertEquals("0K", cache.getText().toString());
        assertFalse(junk.exists());

        // the seed's version offers no update; a newer announced version opens the update dialog
        click("检查更新");
        assertEquals("当前已是最新版本", toast());
        // A higher announced version with showUpdate set makes the same check open the update
        // dialog, which the dismiss action then closes.
        MyUserInstance.getInstance().getUserConfig().getConfig().setVersion_android("99.0.0");
        MyUserInstance.getInstance().getUserConfig().getConfig().setShowUpdate(true);
        run.click("检查更新");
        assertTrue(run.dialog() instanceof QLiveUpdateDialog);
        run.click("暂不更新");
        assertTrue(run.dialog() == null);

        run.click("关于我们");
        assertTrue(run.current() instanceof QLiveWebShopActivity);
        // About us opens the web screen with a jump_url under /mobile/about.
        assertTrue(run.current().getIntent().getStringExtra("jump_url").contains("/mobile/about"));
        run.current().finish();
        // With notifications turned off, the push setup screen shows its "not on" state.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        settings.findViewById(R.id.rl_push_setup).performClick();
        run.settle();
        assertTrue(run.current() instanceof QLivePushRightSetupActivity);
        assertEquals("未开启", ((TextView) run.current().findViewById(R.id.tv_push_state)).getText().toString());
    }

    @Test
    public void lineSwitchChecksEveryLineAndStoresTheChosenOne() throws Exception {
        // a line list naming this server twice (by two addresses) and a line where nothing answers
        String alt = run.server.url().replace("127.0.0.1", "localhost");
        String list = "[{\"name\":\"主线路\",\"url\":\"" + run.server.url() + "\"},{\"name\":\"备用线路\",\"url\":\"" + alt
                + "\"},{\"name\":\"坏线路\",\"url\":\"http://127.0.0.1:9\"}]";
        // Serves the line list on every path.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            byte[] b = list.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        host.start();
        try {
            // The line screen reads its list from API_LINE_HOST, here the stub above.
            SPUtils.getInstance().put("API_LINE_HOST", "http://127.0.0.1:" + host.getAddress().getPort());
            start(SettingApiLineActivity.class);
            String status = ((TextView) run.current().findViewById(R.id.tv_line_status)).getText().toString();
            // One status line per entry, in list order.
            assertEquals("主线路：可用\n备用线路：可用\n坏线路：不可用", status);
            click("备用线路");
            assertEquals(alt, SPUtils.getInstance().getString("CUR_API_LINE"));
            // Choosing the second entry stores both its URL and its index 1 and becomes the base
            // URL in use.
            assertEquals("1", SPUtils.getInstance().getString("CUR_API_LINE_INDEX"));
            assertEquals(alt, com.ql.shor.qlive_util.UrlManager.getBaseUrl());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void followAnAnchorFromItsPageThenManageReminderAndUnfollow() throws Exception {
        login("13800138000", "abc123456");
        // The anchor page takes the anchor id in both the data and the id extras.
        run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveAnchorCenterFollowActivity.class).putExtra("data", "20004").putExtra("id", "20004"));
        String page = texts();
        assertTrue(page, page.contains("足球小鱼") && page.contains("粉丝 0") && page.contains("未开播") && page.contains("+关注"));
        click("+关注");
        // Following updates the button and raises the fan count from 0 to 1.
        assertTrue(texts().contains("已关注") && texts().contains("粉丝 1"));

        // the manage list shows the followed anchors not live now (the seed's others are live)
        Activity manage = start(QLiveFollowMangActivity.class);
        RecyclerView list = manage.findViewById(R.id.rv_follow);
        // Only one entry, the followed anchor who is not live.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts().contains("足球小鱼") && texts().contains("提醒已开"));
        click("提醒已开");
        assertTrue(texts().contains("提醒已关"));
        click("已关注");
        ((android.app.AlertDialog) run.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        run.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // The server's fan count is back to 0, so the unfollow reached the server.
        assertEquals("0", post("/api/Anchor/getAnchorInfo", new FormBody.Builder().add("anchorid", "20004")).getJSONObject("data").getString("fans_count"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFurtherPageOfFollowsKeepsTheListWhereItWas() throws Exception {
        // Each distinct openid gives its own account, which makes a user with no seeded follows.
        QLiveUserRegist u = JSON.parseObject(post("/api/user/wxlogin", new FormBody.Builder().add("openid", "follower").add("access_token", "t")).getString("data"), QLiveUserRegist.class);
        MyUserInstance.getInstance().setUserInfo(u);
        // 25 followed accounts, none live: two pages of the manage list
        java.util.Set<String> attents = (java.util.Set<String>) AppRun.field(AppRun.storeUser(u.getId()), "attents");
        for (int i = 0; i < 25; i++) {
            attents.add(post("/api/user/wxlogin", new FormBody.Builder().add("openid", "follow-" + i).add("access_token", "t")).getJSONObject("data").getString("id"));
        }
        Activity manage = start(QLiveFollowMangActivity.class);
        RecyclerView list = manage.findViewById(R.id.rv_follow);
        // Scrolled to row 19 before loading more; all 25 must then be present and the first
        // visible row past 0, so the list has not jumped back to the top.
        list.scrollToPosition(19);
        run.advance(50);
        run.loadMore(manage);
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void fansListShowsFollowersAndAnEmptyViewWhenThereAreNone() throws Exception {
        login("13800138000", "abc123456");
        Activity fans = start(QLiveFanMangActivity.class);
        // The first account has no fans, so the empty view shows.
        assertEquals(View.VISIBLE, fans.findViewById(R.id.rl_nothing).getVisibility());

        login("anchor_aj01", "anchor123");
        start(QLiveFollowMangActivity.class);
        // The fans screen can also be reached from the follow manage screen.
        click("粉丝管理");
        fans = run.current();
        assertTrue(fans instanceof QLiveFanMangActivity);
        assertEquals(View.GONE, fans.findViewById(R.id.rl_nothing).getVisibility());
        assertTrue(texts().contains("看球的小王") && texts().contains("老球迷"));
        RecyclerView list = fans.findViewById(R.id.rv_follow);
        // The anchor has the two seeded fans shown above.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
