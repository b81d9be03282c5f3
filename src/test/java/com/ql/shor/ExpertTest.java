/*
 * Drives the expert-plan screens under Robolectric against the local API server. Each test first
 * calls login, which builds a new AppRun, stores the server's common config and, for a user,
 * registers a fresh account in the server's store by reflection and logs it in over HTTP. Screens
 * are then opened with AppRun.start or through the home screen's tips tab. The tests read visible
 * text with screen, page or planTitles, tap by text or id, and confirm buy dialogs with pay. Paid
 * state comes only from credit, which writes into the server-side record held in me, so login must
 * run before any other helper.
 */
package com.ql.shor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.AppManager;
import com.ql.shor.qlive_model.qlive_entity.MaterMatchData;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans;
import com.ql.shor.qlive_ui.qlive_activity.MasterInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.MasterListActivity;
import com.ql.shor.qlive_ui.qlive_activity.MasterMatchInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSchemeBuyActivity;
import com.ql.shor.qlive_util.MyUserInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expert plans, a plan's page and buying it, a match's plans, expert lists, an expert's page, the ranking, the tips tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpertTest {
    /**
     * Replaced by every login call; all helpers read it, so it is null until login has run.
     */
    private AppRun run;
    /** The server's record of the user (a Store.User), reached by reflection: tests alone credit a balance. */
    private Object me;

    /**
     * Sends no uid or token, so it serves only calls that need no user, such as the config fetch
     * and the login itself.
     */
    private JsonObject post(String path, String... kv) throws Exception {
        return run.post(null, path, kv);
    }

    /** The app as the splash and login leave it, for a new user (no plans bought, one free claim, no balance) or a guest. */
    private void login(boolean user) throws Exception {
        // A new AppRun clears stored preferences and the user instance and points the line-list
        // host at the server, so state from an earlier test cannot leak in.
        run = new AppRun();
        // activities an earlier test left open would take the log-in screen the app starts
        AppManager.getAppManager().finishAllActivity();
        // These are the values the splash and line selection would otherwise store; without
        // CUR_API_LINE the app's requests would not reach the local server.
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        // The config is fetched over HTTP and parsed with fastjson before any screen starts, so
        // screens read the server's switches rather than an empty config.
        MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig").get("data").toString(), QLiveUserConfig.class));
        // Cleared again so that a guest run (user == false) returns with no user at all.
        MyUserInstance.getInstance().setUserInfo(null);
        if (!user) return;
        // Routes.store is a static field, so the same store and its users live on across tests;
        // its register method is private, hence setAccessible.
        Object store = AppRun.field(Class.forName("stubserver.Routes"), "store");
        Method register = store.getClass().getDeclaredMethod("register", String.class, String.class, String.class);
        register.setAccessible(true);
        // The nanoTime suffix gives each test a distinct account in that shared store, e.g. "ex" +
        // 123456789 gives "ex123456789".
        String account = "ex" + System.nanoTime();
        // register takes account, an empty second argument and the password, and returns the
        // server's user record; the next line empties its coupons so no coupon changes a price.
        me = register.invoke(store, account, "", "pass1234");
        ((List<?>) AppRun.field(me, "coupons")).clear();
        // Logging in through the endpoint returns the data with id and token that the app keeps as
        // its user.
        JsonObject data = post("/api/user/login", "account", account, "pwd", "pass1234").getAsJsonObject("data");
        MyUserInstance.getInstance().setUserInfo(JSON.parseObject(data.toString(), QLiveUserRegist.class));
    }

    /**
     * Overwrites the money property of the server's own record, which the next purchase reads;
     * e.g. credit("40.00") followed by a 38 plan leaves "2.00".
     */
    private void credit(String money) throws Exception {
        ((JsonObject) AppRun.field(me, "info")).addProperty("money", money);
    }

    /**
     * Extras come in key/value pairs and are all strings; a screen that needs an int extra is
     * started with a hand-built Intent instead.
     */
    private Activity start(Class<?> cls, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return run.start(i);
    }

    /**
     * AppRun.texts joins every visible TextView's text with " | ", so tests check pieces with
     * contains or a regex.
     */
    private String screen() {
        return AppRun.texts(run.current().getWindow().getDecorView());
    }

    /**
     * Clicks the view with that id directly, without the walk up to a parent with a listener that
     * AppRun.click does, then settles so requests and any started screen complete.
     */
    private void tap(int id) throws Exception {
        run.current().findViewById(id).performClick();
        run.settle();
    }

    /** Confirms the buy dialog, after choosing balance when asked to (the free claim is chosen while one is left). */
    private void pay(boolean balance) throws Exception {
        // Picks the balance radio button first; with false the dialog is confirmed with whatever
        // option it preselects.
        if (balance) run.dialog().findViewById(R.id.rb_balance).performClick();
        run.click("确认支付");
    }

    /**
     * tab indexes the list returned by getFragments(); requireView throws if that fragment has no
     * view yet.
     */
    private String page(int tab) {
        return AppRun.texts(((FragmentActivity) run.current()).getSupportFragmentManager().getFragments().get(tab).requireView());
    }

    /**
     * Reads the adapter of R.id.rv directly, so every loaded item counts, including those outside
     * the visible area; each item is cast to RedFormPlans.
     */
    private List<String> planTitles() {
        List<String> titles = new ArrayList<>();
        for (Object p : ((BaseQuickAdapter<?, ?>) ((RecyclerView) run.current().findViewById(R.id.rv)).getAdapter()).getItems()) {
            titles.add(((RedFormPlans) p).getTitle());
        }
        return titles;
    }

    /**
     * Every dismissal is settled before the loop checks again, because the next queued pop-up may
     * only show after the last one closes.
     */
    private void tipsTab() throws Exception {
        start(QLiveHomeActivity.class);
        // the pop-ups a new user gets on the home screen
        while (run.dialog() != null) {
            run.dialog().dismiss();
            run.settle();
        }
        run.click("爆料");
    }

    @Test
    public void tipsTabShowsThePlansTheMatchesWithPlansAndTheRankingLeaders() throws Exception {
        // The first page of the tips tab holds ten plans; matches with plans show their plan
        // count, while a match without plans is left out.
        login(true);
        tipsTab();
        assertEquals(10, planTitles().size());
        assertEquals("中超冷门预警", planTitles().get(0));
        String s = screen();
        assertTrue(s, s.contains("曼城 VS 阿森纳") && s.contains("2个方案") && s.contains("湖人 VS 勇士"));
        assertFalse(s, s.contains("皇马 VS 巴萨"));
        assertEquals(3, ((RecyclerView) run.current().findViewById(R.id.rv_rank_preview)).getAdapter().getItemCount());

        run.click("曼城 VS 阿森纳");
        assertTrue(run.current() instanceof MasterMatchInfoActivity);
        assertTrue(screen(), screen().contains("曼城(主)"));
    }

    @Test
    public void planListFiltersBySportAndUnlocksWithTheFreeClaimThenWithBalance() throws Exception {
        login(true);
        tipsTab();
        // The basketball filter keeps only basketball plans, in the order the server returns them.
        run.click("篮球");
        assertEquals(List.of("勇士客场受让有看点", "湖人主场大分可期", "CBA强强对话 辽宁不败", "广东主场赢球赢盘"), planTitles());
        assertTrue(screen(), screen().contains("0.00"));

        // Button text is the price followed by the balance label; this first purchase is confirmed
        // with the dialog's default, the one free claim.
        run.click("8余额");
        assertTrue(AppRun.texts(run.dialog().getWindow().getDecorView()).contains("使用免费次数（剩余1次）"));
        pay(false);
        assertEquals("购买成功,专家方案已解锁.", AppRun.lastToast());
        String s = screen();
        assertTrue(s, s.contains("已购买") && s.contains("1.90") && s.contains("荐"));

        // no claim left and no balance: the server refuses and the plan stays locked
        run.click("38余额");
        pay(false);
        assertTrue(screen(), screen().contains("38余额"));
        // 40.00 minus the 38 plan leaves 2.00, which is checked on the server's record below.
        credit("40.00");
        run.click("38余额");
        pay(false);
        assertFalse(screen(), screen().contains("38余额"));
        assertEquals("2.00", ((JsonObject) AppRun.field(me, "info")).get("money").getAsString());
    }

    @Test
    public void planPageSubscribesTheExpertUnlocksTheContentAndOpensTheExpert() throws Exception {
        login(true);
        start(QLiveSchemeBuyActivity.class, "plan_id", "60002");
        String s = screen();
        assertTrue(s, s.contains("曼城VS阿森纳 大小球解读(未开始)") && s.contains("盘口阿明") && s.contains("0.00"));
        assertFalse(s, s.contains("1.90"));
        // back from the background, the pay countdown runs on
        run.started.get(run.started.size() - 1).pause().resume();
        run.settle();
        String left = AppRun.texts(run.current().findViewById(R.id.ll_match_ready));
        run.advance(3000);
        assertNotEquals(left, AppRun.texts(run.current().findViewById(R.id.ll_match_ready)));

        run.click("+订阅");
        assertEquals("订阅成功.", AppRun.lastToast());
        assertTrue(screen().contains("已订阅"));

        run.click("余额 立即解锁");
        pay(false);
        assertEquals("购买成功,专家方案已解锁.请查看!", AppRun.lastToast());
        s = screen();
        assertTrue(s, s.contains("1.90") && s.contains("荐") && !s.contains("余额 立即解锁"));
        // The plan body reaches the WebView through loadDataWithBaseURL, so the shadow's last such
        // call holds the unlocked content.
        WebView web = run.current().findViewById(R.id.wv_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("推荐大2.5球"));

        // an already bought plan opens unlocked
        start(QLiveSchemeBuyActivity.class, "plan_id", "60002");
        assertFalse(screen().contains("余额 立即解锁"));
        tap(R.id.civ_ava);
        assertTrue(run.current() instanceof MasterInfoActivity);
        assertTrue(screen(), screen().contains("盘口阿明") && screen().contains("已订阅"));
    }

    @Test
    public void anEndedPlanShowsItsPickAndResultUnbought() throws Exception {
        login(true);
        start(QLiveSchemeBuyActivity.class, "plan_id", "60005");
        String s = screen();
        // An ended plan shows its pick and result to a user who has not bought it, and offers no
        // unlock button.
        assertTrue(s, s.contains("国家德比 平局有戏(已结束)") && s.contains("3.30") && s.contains("荐") && s.contains("中"));
        assertFalse(s, s.contains("余额 立即解锁"));
    }

    @Test
    public void matchPageListsItsPlansCountsDownAndBuys() throws Exception {
        login(true);
        // sport_id must be an int extra, which start(cls, String...) cannot pass.
        run.start(new Intent(RuntimeEnvironment.getApplication(), MasterMatchInfoActivity.class)
                .putExtra("match_id", "50001").putExtra("sport_id", 1).putExtra("matchroomID", "matchroom_50001"));
        String s = screen();
        assertTrue(s, s.contains("英超") && s.contains("曼城(主)") && s.contains("阿森纳(客)") && s.contains("曼城VS阿森纳 大小球解读"));
        run.advance(1500);
        // The regex accepts any countdown from 02:50:00 to 02:59:59, so the exact seconds left do
        // not matter.
        assertTrue(screen(), screen().matches("(?s).*距离比赛开始 02:5\\d:\\d\\d.*"));

        run.click("18余额");
        pay(false);
        assertEquals("购买成功,专家方案已解锁.", AppRun.lastToast());
        assertFalse(screen().contains("18余额"));

        // a match the server does not know: the empty view
        run.start(new Intent(RuntimeEnvironment.getApplication(), MasterMatchInfoActivity.class).putExtra("match_id", "59999"));
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.rl_nothing).getVisibility());
        // a basketball match under way shows that it is in play and for how long
        ((MasterMatchInfoActivity) run.current()).getPlansByMatch(new Gson().fromJson("{\"status\":0,\"data\":{\"match_type\":\"2\","
                + "\"event_status\":\"1\",\"match_time\":\"" + (System.currentTimeMillis() / 1000 - 1800) + "\"}}",
                new TypeToken<QLiveBaseResponse<MaterMatchData>>() {}.getType()));
        String status = ((TextView) run.current().findViewById(R.id.match_status)).getText().toString();
        assertTrue(status, status.matches("进行中 30:0\\d"));
    }

    @Test
    public void expertListsByTabAndASubscriptionShowsUnderSubscribed() throws Exception {
        login(true);
        // index 0 opens the first tab, which lists only subscribed experts and is empty for a new
        // user.
        run.start(new Intent(RuntimeEnvironment.getApplication(), MasterListActivity.class).putExtra("index", 0));
        String none = page(0);
        assertTrue(none, none.contains("暂无数据") && !none.contains("订阅"));
        run.click("篮球");
        // After the basketball tab is chosen, its list is the third fragment the activity holds.
        String s = page(2);
        assertTrue(s, s.contains("篮板王") && s.contains("三分雨") && s.contains("足篮双修") && !s.contains("红单老张"));
        run.click("足球");
        run.click("+订阅");
        assertEquals("订阅成功.", AppRun.lastToast());

        // A fresh list screen shows the new subscription on its first tab, and only that expert.
        run.start(new Intent(RuntimeEnvironment.getApplication(), MasterListActivity.class).putExtra("index", 0));
        s = page(0);
        assertTrue(s, s.contains("红单老张") && s.contains("已订阅") && !s.contains("盘口阿明"));
    }

    @Test
    public void expertPageListsTheirPlansAndBuysWithBalanceOnlyWhenThereIsEnough() throws Exception {
        login(true);
        start(MasterInfoActivity.class, "user_id", "30001");
        String s = screen();
        assertTrue(s, s.contains("红单老张") && s.contains("英超焦点：曼城主场稳胜(未开始)") && s.contains("国家德比 平局有戏(已结束)") && s.contains("红"));

        // With pay(true) and no money the server refuses with a toast; after credit("20.00") the
        // 18 plan can be bought.
        run.click("18余额");
        pay(true);
        assertEquals("余额不足，请先充值", AppRun.lastToast());
        credit("20.00");
        run.click("18余额");
        pay(true);
        assertEquals("购买成功,专家方案已解锁.", AppRun.lastToast());
        assertTrue(screen(), screen().contains("已购买"));

        // Expert 30006 has hidden their page, which the app reports with a toast.
        start(MasterInfoActivity.class, "user_id", "30006");
        assertEquals("该大师隐藏了个人主页", AppRun.lastToast());
    }

    @Test
    public void rankingListsTheExpertsInOrderByEachMeasureAndSubscribes() throws Exception {
        login(true);
        tipsTab();
        // The trailing space is part of the tab's text; AppRun.find compares the whole text with
        // contentEquals, so it must stay.
        run.click("专家月榜 ");
        String s = screen();
        assertTrue(s, s.indexOf("篮板王") < s.indexOf("红单老张") && s.indexOf("红单老张") < s.indexOf("足篮双修"));
        // Past the top three, each row's rank number comes before the expert's name in text order,
        // e.g. "4 | " then that expert's name.
        assertTrue(s, s.contains("红单率 86%") && s.matches("(?s).*4 \\| .*盘口阿明.*5 \\| .*三分雨.*6 \\| .*神秘隐士.*"));
        // Switching to the streak measure reorders the experts and shows each one's streak.
        run.click("连红");
        s = screen();
        assertTrue(s, s.indexOf("红单老张") < s.indexOf("篮板王") && s.contains("连红 4"));

        run.click("+订阅");
        assertEquals("订阅成功.", AppRun.lastToast());
        assertTrue(screen().contains("已订阅"));
    }

    @Test
    public void aGuestTappingAPlanIsSentToLogIn() throws Exception {
        // A guest still sees the plan list, but tapping a plan leads to the phone login screen.
        login(false);
        tipsTab();
        assertNotEquals(0, planTitles().size());
        run.click("中超冷门预警");
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);
    }
}
