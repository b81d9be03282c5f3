/*
 * Exercises the home shell and the screens it reaches, under Robolectric against the local API
 * server. login stores the line and the server's config and, unless it is given no account, logs
 * in over HTTP and keeps the result both in SPUtils and in MyUserInstance. It also keeps the
 * result in me, which post uses to sign requests with uid and token. Some tests change
 * run.server.seed and restore it in a finally block, because that seed outlives the test. Pop-ups
 * are found either as shown Dialogs through ShadowDialog or as DialogFragments through the current
 * activity's fragment manager, depending on how the app shows them.
 */
package com.ql.shor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_dialog.MultiVipNoticeDialog;
import com.ql.shor.qlive_dialog.MultiVipResultNoticeDialog;
import com.ql.shor.qlive_dialog.PSimVipNoticeDialog;
import com.ql.shor.qlive_dialog.QLiveHomeDialog;
import com.ql.shor.qlive_dialog.QLiveNewsCommentDialog;
import com.ql.shor.qlive_dialog.QLiveRedpacketListDialog;
import com.ql.shor.qlive_dialog.QLiveUpdateDialog;
import com.ql.shor.qlive_model.qlive_entity.QLiveNews;
import com.ql.shor.qlive_model.qlive_entity.QLiveUpdateUnReadMsgEvent;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_eventbus.QLiveUpdateUserInfo;
import com.ql.shor.qlive_ui.qlive_activity.EnquityCenterActivity;
import com.ql.shor.qlive_ui.qlive_activity.PSimAiModelActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveBalanceActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveNewsDetailActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveTaskCenterActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebShopActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebViewActivity;
import com.ql.shor.qlive_ui.qlive_fragment.HotLiveFragment;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveMyFragment;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_widget.QLiveDragImageView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, its pop-ups, the floating red packet, push targets, the task centre, news, web pages, the benefits centre, AI/VIP and bills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private AppRun run;
    /**
     * The login response data (id, token and profile) for the logged-in user; it stays null for a
     * guest, and post then sends no uid or token.
     */
    private JsonObject me;

    private JsonObject post(String path, String... kv) throws Exception {
        return run.post(me, path, kv);
    }

    /** A started app as the splash and login leave it: line, config and (unless account is null) the user stored. */
    private void login(String account, String pwd) throws Exception {
        run = new AppRun();
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig").get("data").toString(), QLiveUserConfig.class));
        if (account == null) return;
        // The same JSON is stored under USER_REGIST and parsed into MyUserInstance, so both places
        // the app may read a user hold it.
        me = post("/api/user/login", "account", account, "pwd", pwd).getAsJsonObject("data");
        SPUtils.getInstance().put("USER_REGIST", me.toString());
        MyUserInstance.getInstance().setUserInfo(JSON.parseObject(me.toString(), QLiveUserRegist.class));
    }

    private Activity start(Class<?> cls) throws Exception {
        return run.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Returns the first fragment of that class in the current activity's support fragment manager,
     * or null, which tests use to assert that a DialogFragment pop-up is absent.
     */
    private <T extends Fragment> T fragment(Class<T> cls) {
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        run.settle();
    }

    /**
     * Walks every dialog shown so far and keeps the last one of that class still showing, so the
     * most recent match wins; null when none is showing.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found = cls.cast(d);
        return found;
    }

    /**
     * Looks only inside the given dialog and walks up from the matched text to the nearest
     * ancestor with a click listener, as AppRun.click does.
     */
    private void clickIn(Dialog d, String text) throws Exception {
        View v = AppRun.find(d.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        run.settle();
    }

    private String screen() {
        return AppRun.texts(run.current().getWindow().getDecorView());
    }

    /**
     * Depth-first and pre-order, so the root itself and then earlier children are checked first;
     * unlike AppRun.find it ignores visibility.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheTabsTheConfigAllowsAndSwitchesBetweenThem() throws Exception {
        login("qiumi888", "qm888888");
        Activity home = start(QLiveHomeActivity.class);
        // no newer version, no pop-up ad for this user, no benefits waiting: nothing pops up
        assertNull(shown(QLiveUpdateDialog.class));
        assertNull(shown(QLiveHomeDialog.class));
        assertNull(fragment(MultiVipNoticeDialog.class));
        // With this user's config all five tabs are shown; the last step of the test shows that
        // the home tab follows a config switch.
        for (int id : new int[]{R.id.video_tab, R.id.match_tab, R.id.home_tab, R.id.chat_tab, R.id.my_tab}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        tap(home.getWindow().getDecorView(), R.id.home_tab);
        assertTrue(fragment(HotLiveFragment.class).isVisible());
        tap(home.getWindow().getDecorView(), R.id.my_tab);
        assertTrue(fragment(QLiveMyFragment.class).isVisible());
        assertFalse(fragment(HotLiveFragment.class).isVisible());

        // An unread count of 120 shows as "99+" in the chat badge.
        EventBus.getDefault().post(new QLiveUpdateUnReadMsgEvent(120, 3));
        assertEquals("99+", ((TextView) home.findViewById(R.id.tv_chat_count)).getText().toString());

        // The nickname is changed only in memory; the update event makes home reload the user from
        // the server, which restores the server's name.
        MyUserInstance.getInstance().getUserinfo().setNick_name("改过的名字");
        EventBus.getDefault().post(new QLiveUpdateUserInfo());
        run.settle();
        assertEquals("老球迷", MyUserInstance.getInstance().getUserinfo().getNick_name());

        // The server's seed config is changed only inside try and restored in finally, so later
        // tests see the original switch; the login-change event makes home fetch the config again
        // and hide the home tab.
        JsonObject config = run.server.seed.getAsJsonObject("config");
        config.addProperty("switch_lttu_live_tab", "0");
        try {
            EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("0"));
            run.settle();
        } finally {
            config.addProperty("switch_lttu_live_tab", "1");
        }
        assertEquals(View.GONE, home.findViewById(R.id.home_tab).getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogThenThePopUpAd() throws Exception {
        login(null, null);
        JsonObject config = run.server.seed.getAsJsonObject("config");
        // The newer version is present only while the app fetches its config, which it keeps after
        // the seed is restored.
        config.addProperty("version_android", "99.0.0");
        config.addProperty("showUpdate", true);
        try {
            MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig").get("data").toString(), QLiveUserConfig.class));
        } finally {
            config.addProperty("version_android", "1.0.0");
            config.addProperty("showUpdate", false);
        }
        start(QLiveHomeActivity.class);
        QLiveUpdateDialog update = shown(QLiveUpdateDialog.class);
        // The update dialog comes first, and the home pop-up only follows once "暂不更新" is tapped.
        assertTrue(AppRun.texts(update.getWindow().getDecorView()).contains("比分页面加载更快"));
        assertNull(shown(QLiveHomeDialog.class));
        clickIn(update, "暂不更新");
        clickIn(shown(QLiveHomeDialog.class), "关闭");
        assertNull(shown(QLiveHomeDialog.class));
        assertNull(shown(QLiveUpdateDialog.class));
    }

    @Test
    public void benefitPopUpsShowOnceAndTheFirstVipAwardIsClaimed() throws Exception {
        // This account has benefits waiting, so both benefit pop-ups show on the first start.
        login("fan2024a", "pass1234");
        start(QLiveHomeActivity.class);
        MultiVipNoticeDialog notice = fragment(MultiVipNoticeDialog.class);
        PSimVipNoticeDialog vip = fragment(PSimVipNoticeDialog.class);
        assertNotNull(notice);
        assertEquals("看球VIP 7天", ((TextView) vip.getRootView().findViewById(R.id.tv_name)).getText().toString());

        tap(notice.getRootView(), R.id.tv_submit);
        MultiVipResultNoticeDialog result = fragment(MultiVipResultNoticeDialog.class);
        assertTrue(AppRun.texts(result.getRootView()).contains("新人看球VIP体验券"));
        // Dismissed with state loss allowed, since the result dialog is a DialogFragment shown
        // over an activity that goes on running.
        result.dismissAllowingStateLoss();

        // Claiming the VIP award gives a toast, opens the benefits centre and raises the user's
        // VIP level above zero.
        tap(vip.getRootView(), R.id.tv_submit);
        assertEquals("领取成功", AppRun.lastToast());
        assertTrue(run.current() instanceof EnquityCenterActivity);
        assertTrue(MyUserInstance.getInstance().getUserinfo().getVip_levelValue() > 0);

        // the next start: both were dealt with, nothing pops up again
        com.ql.lib.utils.AppManager.getAppManager().finishAllActivity();
        start(QLiveHomeActivity.class);
        assertNull(fragment(MultiVipNoticeDialog.class));
        assertNull(fragment(PSimVipNoticeDialog.class));
    }

    @Test
    public void anOpenRedPacketFloatsOnHomeAndOpensItsList() throws Exception {
        login("qiumi888", "qm888888");
        // The sender's money is set on the server's record; the id of the first gold package is
        // read from the package list and that package is sent into live 30001, where status 0
        // means it was sent.
        AppRun.account("10003").addProperty("money", "10.00");
        String lm = post("/api/luckymoney/packageList").getAsJsonObject("data").getAsJsonArray("gold").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject sent = post("/api/luckymoney/sendPackage", "lm_id", lm, "anchorid", "20001", "liveid", "30001", "only_room", "0", "only_attent", "0");
        assertEquals(sent.toString(), 0, sent.get("status").getAsInt());
        Activity home = start(QLiveHomeActivity.class);
        QLiveDragImageView float_ = find(home.getWindow().getDecorView(), QLiveDragImageView.class);
        assertEquals(View.VISIBLE, float_.getVisibility());
        float_.performClick();
        run.settle();
        Dialog list = fragment(QLiveRedpacketListDialog.class).getDialog();
        assertTrue(list.isShowing());
        assertTrue(AppRun.texts(list.getWindow().getDecorView()), AppRun.texts(list.getWindow().getDecorView()).contains("老球迷"));
        // Tapping the sender's entry claims the packet, after which the app's gold equals the
        // server's count.
        clickIn(list, "老球迷");
        assertEquals("领取成功", AppRun.lastToast());
        // the app holds the gold the server now counts
        assertEquals(AppRun.account("10003").get("gold").getAsString(), MyUserInstance.getInstance().getUserinfo().getGold());
    }

    @Test
    public void onlineTimeCountedTodayOutlastsTheHomeScreen() throws Exception {
        login("qiumi888", "qm888888");
        // online_count is stored as "<timestamp>-<millis>", e.g. now + "-1200000" for 20 minutes
        // already counted today; after the home screen is destroyed the stored millis must be
        // larger.
        SPUtils.getInstance().put("online_count", System.currentTimeMillis() + "-" + 20 * 60 * 1000L);
        start(QLiveHomeActivity.class);
        run.started.get(0).pause().stop().destroy();
        long counted = Long.parseLong(SPUtils.getInstance().getString("online_count").split("-")[1]);
        assertTrue(String.valueOf(counted), counted > 20 * 60 * 1000L);
    }

    @Test
    public void theImSetUpAgainOnResumeKeepsOneListenerEach() throws Exception {
        login("qiumi888", "qm888888");
        // The IM is logged out before home starts, so home sets it up once and the listener count
        // below is that of one setup.
        V2TIMManager.getInstance().logout(null);
        start(QLiveHomeActivity.class);
        int before = imListeners();
        // the IM is logged out again (a failed login) and the user comes back: home sets it up again
        V2TIMManager.getInstance().logout(null);
        // Pausing and resuming after a second logout makes home set the IM up again; an equal
        // count means no listener was added twice.
        run.started.get(0).pause().resume();
        run.settle();
        assertEquals(before, imListeners());
    }

    /** The SDK and conversation listeners the IM stand-in holds. */
    private static int imListeners() throws Exception {
        int n = 0;
        for (String name : new String[]{"sdkListeners", "conversationListeners"}) {
            n += ((java.util.List<?>) AppRun.field(V2TIMManager.getInstance(), name)).size();
        }
        return n;
    }

    /** A start from a notification: the first through the splash, the others straight to home, as the splash forwards it. */
    private void push(String json, boolean splash) throws Exception {
        if (splash) {
            // launch goes through the manifest's launcher activity, which forwards the jpush_extra
            // payload to home.
            run.launch(new Intent().putExtra("jpush_extra", json));
        } else {
            run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveHomeActivity.class).putExtra("jpush_extra", json));
        }
        // the home screen opens the target a second after it starts
        run.advance(1500);
    }

    @Test
    public void aPushOpensItsTarget() throws Exception {
        login("qiumi888", "qm888888");
        push("{\"action\":\"race\",\"data\":{\"match_id\":\"40001\",\"sport_id\":1}}", true);
        // The match screen gets matchroomID built from the match id, e.g. 40001 gives
        // "matchroom_40001".
        assertTrue(run.current() instanceof QLiveMatchInfoActivity);
        assertEquals("matchroom_40001", run.current().getIntent().getStringExtra("matchroomID"));

        // A live that has ended leaves the user on home with a toast.
        push("{\"action\":\"live\",\"data\":{\"live_id\":\"39999\"}}", false);
        assertTrue(run.current() instanceof QLiveHomeActivity);
        assertEquals("直播已结束", AppRun.lastToast());

        push("{\"action\":\"news\",\"data\":{\"news_id\":\"n3\",\"fr\":\"sport\"}}", false);
        assertTrue(screen().contains("湖人险胜勇士 詹姆斯准三双"));

        push("{\"action\":\"task\",\"data\":{}}", false);
        assertTrue(run.current() instanceof QLiveTaskCenterActivity);

        // An activity push opens the web shop at the server's /h5/activity/7 page with
        // sp_source=38 appended.
        push("{\"action\":\"activity\",\"data\":{\"activity_id\":\"7\"}}", false);
        assertTrue(run.current() instanceof QLiveWebShopActivity);
        assertTrue(run.current().getIntent().getStringExtra("jump_url").endsWith("/h5/activity/7?sp_source=38"));
        assertTrue(shadowOf(find(run.current().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().startsWith(run.server.url() + "/h5/activity/7?"));
    }

    /**
     * Reads the single digit before "/3" on the comment task row; the assertion fails if the row
     * is not on screen.
     */
    private int comments() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("发表评论 (\\d)/3").matcher(screen());
        assertTrue(screen(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void theTaskCentreCountsACommentAndChecksInOnce() throws Exception {
        login("qiumi888", "qm888888");
        // half an hour online today, as the home screen counts it: the home screen reports the online task
        SPUtils.getInstance().put("online_count", System.currentTimeMillis() + "-" + 30 * 60 * 1000L);
        start(QLiveHomeActivity.class);
        // home started again (a push, a log-in): still one home
        start(QLiveHomeActivity.class);
        assertEquals(1, run.started.stream().filter(c -> c.get() instanceof QLiveHomeActivity && !c.get().isFinishing()).count());
        start(QLiveTaskCenterActivity.class);
        int before = comments();
        run.current().finish();

        // The news detail screen is started with no news object, from whatever screen is current.
        QLiveNewsDetailActivity.Companion.start(run.current(), null);
        run.settle();
        run.click("写评论...");
        View box = fragment(QLiveNewsCommentDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.et_comment)).setText("好球");
        tap(box, R.id.tv_submit);
        assertEquals("评论已发送", AppRun.lastToast());

        start(QLiveTaskCenterActivity.class);
        // every home screen still open reports the comment
        assertTrue(comments() > before);
        run.click("签到");
        assertEquals("签到成功", AppRun.lastToast());
        assertTrue(screen().contains("已连续签到1天"));
        // Once checked in, the button reads "已签到" and a second tap only reports that today's
        // check-in is done.
        run.click("已签到");
        assertEquals("今日已签到", AppRun.lastToast());
        run.current().finish();

        // the online task's award is claimed once
        start(QLiveTaskCenterActivity.class);
        // With 30 minutes counted, the online task shows 1/1 and a claim button, which turns to
        // "已完成" after one claim.
        assertTrue(screen(), screen().contains("在线满30分钟 1/1  +30金币 | 领取"));
        run.click("领取");
        assertEquals("领取成功", AppRun.lastToast());
        assertTrue(screen().contains("在线满30分钟 1/1  +30金币 | 已完成"));
    }

    @Test
    public void aNewsArticleOpensWithItsRelatedNews() throws Exception {
        login("13800138000", "abc123456");
        // A news item is built from JSON with only id, fr and title; the screen loads the rest
        // from the server by id.
        QLiveNews news = JSON.parseObject("{\"id\":\"n1\",\"fr\":\"sport\",\"title\":\"曼城\"}", QLiveNews.class);
        run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveNewsDetailActivity.class).putExtra("news", news));
        String text = screen();
        assertTrue(text.contains("曼城主场力克阿森纳 继续领跑积分榜"));
        // the body goes to the web view as it is (a data URL would cut the page at "#" and read "%" as escapes)
        WebView web = run.current().findViewById(R.id.wv_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100%") && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>曼城在主场以2比1战胜阿森纳。</p>"));
        assertTrue(text.contains("英超第20轮前瞻：争冠形势分析"));
        // The related list leaves out the article from the other category.
        assertFalse(text.contains("LPL春季赛第三周战报"));
        run.click("英超第20轮前瞻：争冠形势分析");
        assertTrue(screen().startsWith("资讯详情 | 英超第20轮前瞻"));
    }

    @Test
    public void anEmbeddedPageLoadsItsUrlAndAnswersTheBridge() throws Exception {
        login("13800138000", "abc123456");
        // The page URL points at the local server, so the web page is loaded from there.
        String url = run.server.url() + "/mobile/activity/quiz";
        Activity page = run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveWebShopActivity.class).putExtra("jump_url", url));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
        // jsCallNative is the object the page calls; postMessage takes a JSON string naming a
        // method and its data.
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallNative");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        // An empty QR code content is refused with a toast.
        post.invoke(bridge, "{\"method\":\"saveQrcodeImg\",\"data\":{\"content\":\"\"}}");
        assertEquals("二维码内容为空！", AppRun.lastToast());
        post.invoke(bridge, "{\"method\":\"openWithBrowser\",\"data\":{\"url\":\"https://example.org/x\"}}");
        // openWithBrowser hands the URL to an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        post.invoke(bridge, "{\"method\":\"couponList\"}");
        run.settle();
        assertTrue(run.current() instanceof EnquityCenterActivity);
        // popWebView finishes the page's activity.
        post.invoke(bridge, "{\"method\":\"popWebView\"}");
        run.settle();
        assertTrue(page.isFinishing());
        // a link followed to another site: that page's messages drive nothing
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x");
        run.settle();
        post.invoke(bridge, "{\"method\":\"openWithBrowser\",\"data\":{\"url\":\"https://example.org/y\"}}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theBenefitsCentreUsesACouponOnce() throws Exception {
        login("13800138000", "abc123456");
        start(EnquityCenterActivity.class);
        assertTrue(screen().contains("已过期"));
        // split gives one more piece than there are "已使用" marks, e.g. "a 已使用 | b 已使用 |" splits
        // into 3 pieces for 2 marks, so only the difference before and after using a coupon is
        // compared.
        int used = screen().split("已使用").length;
        run.click("使用");
        assertEquals("使用成功", AppRun.lastToast());
        assertEquals(used + 1, screen().split("已使用").length);
        run.click("我的权益");
        assertTrue(screen(), screen().contains("看球VIP") && !screen().contains("null"));
    }

    @Test
    public void buyingAnAiModelOrAVipPackageStaysUnpaid() throws Exception {
        login("qiumi888", "qm888888");
        start(EnquityCenterActivity.class);
        run.click("AI模型");
        assertTrue(run.current() instanceof PSimAiModelActivity);
        Activity ai = run.current();
        assertTrue(screen().contains("输盘榜 70%"));
        assertTrue(screen().contains("开通模型后查看结果"));
        assertTrue(screen().contains("未开通"));
        run.click("联赛命中榜");
        assertTrue(screen().contains("英超 命中率 71%"));
        // Buying opens a web page; closing it without paying leaves the model showing as awaiting
        // payment and not opened.
        run.click("立即购买");
        assertTrue(run.current() instanceof QLiveWebViewActivity);
        run.current().finish();
        run.settle();
        assertTrue(AppRun.texts(ai.getWindow().getDecorView()).contains("待支付"));
        assertTrue(AppRun.texts(ai.getWindow().getDecorView()).contains("未开通"));

        // The AI screen is closed so that the next click by text looks at the benefits centre
        // again.
        ai.finish();
        run.click("开通VIP");
        run.click("立即购买");
        run.current().finish();
        run.settle();
        assertTrue(screen().contains("待支付"));
        assertTrue(screen().contains("未开通VIP"));

        // with the AI switch off the benefits centre shows no AI entry
        MyUserInstance.getInstance().getUserConfig().getConfig().setSwitch_ai_model("0");
        assertEquals(View.GONE, start(EnquityCenterActivity.class).findViewById(R.id.tv_ai_model).getVisibility());
    }

    @Test
    public void theBillsListShowsWhatTheUserPaidByKind() throws Exception {
        login("13800138000", "abc123456");
        // 30.00 less the 10.00 packet and the 18.00 plan leaves 2.00, and the bills list shows the
        // plan's -18.00 before the packet's -10.00.
        AppRun.account("10001").addProperty("money", "30.00");
        post("/api/luckymoney/sendPackage", "lm_id", "g1", "anchorid", "20001", "liveid", "30001", "only_room", "0", "only_attent", "0");
        post("/api/qmredform/purchasePlan", "plan_id", "60001", "payment_method", "1");
        View home = start(QLiveHomeActivity.class).getWindow().getDecorView();
        tap(home, R.id.my_tab);
        tap(home, R.id.ll_account_bills);
        assertTrue(run.current() instanceof QLiveBalanceActivity);
        String text = screen();
        assertTrue(text, text.contains("余额 2.00") && text.matches("(?s).*-18\\.00.*-10\\.00.*"));
        // The plan-purchase filter leaves out the packet's -10.00 entry.
        run.click("购买方案");
        assertFalse(screen().contains("-10.00"));
        // Tapping the plan's bill shows a dialog with its 18.00 expense.
        run.click("购买方案：英超焦点：曼城主场稳胜");
        assertTrue(AppRun.texts(shown(Dialog.class).getWindow().getDecorView()).contains("支出 18.00"));
    }
}
