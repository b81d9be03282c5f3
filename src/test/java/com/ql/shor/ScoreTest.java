package com.ql.shor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ql.lib.utils.AppManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ql.shor.qlive_ui.qlive_activity.HotLiveListActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveAnchorCenterFollowActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchManageActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSearchScoreActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity;
import com.ql.shor.qlive_util.MyUserInstance;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.ApiServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The score tab's match lists, calendar and date strip, follows, rooms without a match, search, the follow tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoreTest {
    private static final ZoneId CN = ZoneId.of("Asia/Shanghai");
    private final TimeZone zone = TimeZone.getDefault();
    private AppRun run;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        // the app and the server count days in GMT+8, as a device in China does
        TimeZone.setDefault(TimeZone.getTimeZone(CN));
        run = new AppRun();
        // AppManager (the app's activity stack) is a static registered with the first test's application: renew it
        java.lang.reflect.Field stack = AppManager.class.getDeclaredField("sInstance");
        stack.setAccessible(true);
        stack.set(null, null);
        AppManager.getAppManager();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void scoreTabListsTodaysMatchesPerSportAndOpensOne() throws Exception {
        home();
        String hot = screen();
        // the hot tab: today's recommended matches of every sport
        assertTrue(hot, hot.contains("湖人") && hot.contains("曼城") && hot.contains("JDG"));
        tap("足球");
        String football = screen();
        assertTrue(football, football.contains("曼城") && football.contains("阿森纳") && football.contains("英超"));
        assertFalse(football, football.contains("湖人") || football.contains("JDG"));
        tap("篮球");
        assertTrue(screen().contains("湖人"));
        assertFalse(screen().contains("曼城"));

        // pulling to refresh shows a follow made on another device; loading more repeats no row
        post("/api/basketball/attentMatch", "matchid", "41001", "type", "1");
        RecyclerView list = (RecyclerView) row("湖人").getParent();
        int rows = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent().getParent().getParent();
        refresh.autoRefresh(0);
        run.advance(3000);
        ImageView star = row("湖人").findViewById(R.id.iv_attend);
        assertEquals(R.mipmap.ic_favorite_pre, shadowOf(star.getDrawable()).getCreatedFromResId());
        refresh.autoLoadMore(0);
        run.advance(3000);
        assertEquals(rows, list.getAdapter().getItemCount());
        post("/api/basketball/attentMatch", "matchid", "41001", "type", "0");

        row("湖人").performClick();
        Intent open = shadowOf(run.current()).getNextStartedActivity();
        assertEquals(QLiveMatchInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("matchroom_41001", open.getStringExtra("matchroomID"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aListShowsItsRanksOnceAndAsksAgainForAFurtherPageThatFailed() throws Exception {
        // the day lists carry one league rank and note the pages asked for; while down is set they fail
        java.lang.reflect.Field f = ApiServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, ApiServer.Route> routes = (Map<String, ApiServer.Route>) f.get(run.server);
        Map<String, ApiServer.Route> plain = new HashMap<>(routes);
        List<String> pages = new CopyOnWriteArrayList<>();
        AtomicBoolean down = new AtomicBoolean();
        for (String path : new String[]{"/api/race/getDateMatch", "/api/race/getDateMatch2"}) {
            run.server.route(path, q -> {
                if (down.get()) throw new IllegalStateException("down");
                pages.add(q.get("page"));
                JsonObject page = (JsonObject) plain.get(path).handle(q);
                page.add("event_rank", JsonParser.parseString("[{}]"));
                return page;
            });
        }
        try {
            home();
            tap("篮球");
            SmartRefreshLayout refresh = (SmartRefreshLayout) row("湖人").getParent().getParent().getParent().getParent();
            // the answer, then the spinner's close
            refresh.autoRefresh(0);
            run.advance(3000);
            run.advance(3000);
            assertEquals(1, ((ViewGroup) refresh.findViewById(R.id.scroll_layout)).getChildCount());
            down.set(true);
            refresh.autoLoadMore(0);
            run.advance(3000);
            run.advance(3000);
            down.set(false);
            pages.clear();
            refresh.autoLoadMore(0);
            run.advance(3000);
            assertEquals(List.of("2"), pages);
        } finally {
            routes.putAll(plain);
        }
    }

    @Test
    public void calendarAndDateStripMoveTheListToAnotherDay() throws Exception {
        // the server's config turns the results tab on
        JsonObject config = serverConfig();
        config.addProperty("switch_playback_check", "1");
        try {
            home();
        } finally {
            config.addProperty("switch_playback_check", "0");
        }
        // two days ahead: one basketball match (CBA, not featured); when that is next month, two days back: one football match (法甲)
        LocalDate today = LocalDate.now(CN);
        boolean next = today.plusDays(2).getMonthValue() == today.getMonthValue();
        LocalDate day = today.plusDays(next ? 2 : -2);
        String team = next ? "北京" : "巴黎";
        tap(next ? "篮球" : "足球");
        assertFalse(screen().contains(team));
        tap("日历");
        View cell = startingWith(root(), day.getDayOfMonth() + "\n");
        assertTrue(((TextView) cell).getText().toString().endsWith("1场"));
        cell.performClick();
        run.settle();
        assertTrue(screen(), screen().contains(team));
        // featured leagues only: that day has none
        tap("精选");
        assertFalse(screen().contains(team));
        assertNotNull(AppRun.find(root(), "暂无比赛"));
        tap("全部");
        assertTrue(screen().contains(team));

        // results: today's strip from the device's calendar, then yesterday's finished matches
        tap("赛果");
        String yesterday = String.format("%02d-%02d", today.minusDays(1).getMonthValue(), today.minusDays(1).getDayOfMonth());
        assertNotNull(AppRun.find(root(), "今天"));
        tap(yesterday);
        String results = screen();
        assertTrue(results, results.contains("皇马") && results.contains("利物浦") && results.contains("凯尔特人"));
        // a finished match with playback hides its live area, the anchor name with it
        assertFalse(row("皇马").findViewById(R.id.tv_name).isShown());
        // a league's strip comes from getRecentMatchCount: only the days it has results
        tap("西甲");
        String laLiga = screen();
        assertTrue(laLiga, laLiga.contains(yesterday + " | 1场") && laLiga.contains("皇马"));
        assertFalse(laLiga, laLiga.contains("利物浦"));
    }

    @Test
    public void followingAMatchShowsItInTheFollowTabAndUnfollowingRemovesIt() throws Exception {
        home();
        tap("足球");
        row("曼城").findViewById(R.id.iv_attend).performClick();
        run.settle();
        assertEquals("1", post("/api/race/getAttentMatchlist2", "size", "20").getAsJsonObject("data").get("total_count").getAsString());
        tap("关注");
        assertTrue(screen(), screen().contains("关注的赛事  | 1") && screen().contains("曼城"));
        row("曼城").findViewById(R.id.iv_attend).performClick();
        run.settle();
        assertTrue(screen(), screen().contains("关注的赛事  | 0") && AppRun.find(root(), "曼城") == null);
        // back from 关注, the shown list reports its state: the 全部 / 精选 / 搜索 bar shows again
        tap("足球");
        assertTrue(screen().contains("曼城") && screen().contains("精选"));

        // logged out (the token is gone): the star leads to the login screen
        MyUserInstance.getInstance().getUserinfo().setToken("");
        row("曼城").findViewById(R.id.iv_attend).performClick();
        run.settle();
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);
        assertEquals("0", post("/api/race/getAttentMatchlist2", "size", "20").getAsJsonObject("data").get("total_count").getAsString());
    }

    @Test
    public void roomsWithoutAMatchShowAsAStripWithAMoreList() throws Exception {
        home();
        String title = "赛事回放：上周欧冠精彩集锦";
        assertTrue(screen().contains("热门主播 | 更多") && screen().contains(title));
        tap("更多");
        assertTrue(run.current() instanceof HotLiveListActivity);
        assertTrue(screen().contains(title));
        row(title).performClick();
        Intent open = shadowOf(run.current()).getNextStartedActivity();
        assertEquals(QLiveSuperPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("studio_info"));
        // a failed load leaves the empty view
        run.current().finish();
        SPUtils.getInstance().put("CUR_API_LINE", "http://127.0.0.1:1");
        tap("更多");
        assertTrue(screen(), screen().contains("暂无直播"));
    }

    @Test
    public void searchFindsTeamsByPartOfTheirNameAndKeepsAHistory() throws Exception {
        home();
        tap("搜索");
        assertTrue(run.current() instanceof QLiveSearchScoreActivity);
        // hot tags from getRaceTag
        assertTrue(screen(), screen().contains("热门搜索") && screen().contains("湖人"));
        run.current().findViewById(R.id.tv_search).performClick();
        run.settle();
        assertEquals("请输入要搜索的内容", AppRun.lastToast());

        search("马德里");
        String found = screen();
        assertTrue(found, found.contains("球队") && found.contains("皇家马德里 | 足球"));
        assertFalse(found, found.contains("联赛"));
        search("火星");
        assertTrue(screen().contains("暂无搜索结果"));
        // the history, latest first, shows when the search opens again; a hot tag searches at once
        run.current().finish();
        tap("搜索");
        assertTrue(screen(), screen().contains("搜索历史 | 清空 | 火星 | 马德里"));
        tap("湖人");
        assertTrue(screen(), screen().contains("洛杉矶湖人 | 篮球"));
        assertEquals("湖人", ((EditText) run.current().findViewById(R.id.et_search)).getText().toString());

        // a team picked lists its matches by its id; a row bound again for a match without odds or anchor shows none
        tap("洛杉矶湖人");
        assertTrue(screen(), screen().contains("湖人") && screen().contains("让：-3.5") && !screen().contains("球队"));
        run.current().onBackPressed();
        search("北京");
        tap("北京首钢");
        String beijing = screen();
        assertTrue(beijing, beijing.contains("北京") && beijing.contains("让：-") && !beijing.contains("湖人"));
        assertFalse(beijing, beijing.contains("-3.5") || beijing.contains("篮球老李"));
        // "更多" of a section lists all of it; a league picked there lists its matches
        search("联赛");
        assertFalse(screen().contains("中国男子篮球职业联赛"));
        run.current().findViewById(R.id.tv_league_match_more).performClick();
        run.settle();
        assertTrue(screen(), screen().contains("中国男子篮球职业联赛") && screen().contains("王者荣耀职业联赛"));
        tap("中国男子篮球职业联赛");
        assertTrue(screen(), screen().contains("广东") && screen().contains("北京") && !screen().contains("英格兰超级联赛"));
    }

    @Test
    public void followTabShowsFollowedAnchorsAndMatches() throws Exception {
        home();
        post("/api/Anchor/attentAnchor", "anchorid", "20004", "type", "1");
        post("/api/Football/attentMatch", "matchid", "40002", "type", "1");
        try {
            tap("关注");
            // 解说阿杰 is live, 足球小鱼 (an anchor admin) is not; one followed match
            String follow = screen();
            assertTrue(follow, follow.contains("直播中  | 1") && follow.contains("解说阿杰") && follow.contains("未开播  | 1")
                    && follow.contains("足球小鱼") && follow.contains("关注的赛事  | 1") && follow.contains("皇马"));
            // an offline anchor opens the anchor's page (getLiveByAnchor answers "not live")
            row("足球小鱼").performClick();
            run.settle();
            assertTrue(run.current() instanceof QLiveAnchorCenterFollowActivity);
            run.current().finish();
            run.settle();

            tap("赛事管理");
            assertTrue(run.current() instanceof QLiveMatchManageActivity);
            assertTrue(screen().contains("皇马"));
            row("皇马").findViewById(R.id.iv_attend).performClick();
            run.settle();
            assertEquals("已取消关注", AppRun.lastToast());
            assertTrue(screen(), screen().contains("暂无关注的赛事"));
        } finally {
            post("/api/Anchor/attentAnchor", "anchorid", "20004", "type", "0");
        }
    }

    // ---- helpers ----

    /** Starts the app logged in as 老球迷 (what the login screen stores) and closes the home pop-ups. */
    private void home() throws Exception {
        SPUtils.getInstance().put("isFirst", false);
        user = post("/api/user/login", "account", "13900139000", "pwd", "qm888888").getAsJsonObject("data");
        SPUtils.getInstance().put("USER_REGIST", user.toString());
        run.launch(null);
        while (run.dialog() != null) run.dialog().dismiss();
    }

    private JsonObject post(String path, String... kv) throws Exception {
        return run.post(user, path, kv);
    }

    private static JsonObject serverConfig() throws Exception {
        java.lang.reflect.Field store = Class.forName("stubserver.Routes").getDeclaredField("store");
        store.setAccessible(true);
        java.lang.reflect.Field seed = store.getType().getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(store.get(null))).getAsJsonObject("config");
    }

    private View root() {
        return run.current().getWindow().getDecorView();
    }

    private String screen() {
        return AppRun.texts(root());
    }

    /** Clicks the view showing the text (or the nearest clickable one around it), as a finger would. */
    private void tap(String text) throws Exception {
        View v = AppRun.find(root(), text);
        assertNotNull("no view shows \"" + text + "\"", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        run.settle();
    }

    private void search(String keyword) throws Exception {
        ((EditText) run.current().findViewById(R.id.et_search)).setText(keyword);
        run.current().findViewById(R.id.tv_search).performClick();
        run.settle();
    }

    /** The list row (the RecyclerView child) that shows the text. */
    private View row(String text) {
        View v = AppRun.find(root(), text);
        assertNotNull("no row shows \"" + text + "\"", v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View startingWith(View v, String prefix) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = startingWith(((ViewGroup) v).getChildAt(i), prefix);
                if (f != null) return f;
            }
        }
        return null;
    }
}
