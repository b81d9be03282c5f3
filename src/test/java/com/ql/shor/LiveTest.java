/*
 * Exercises the match detail, hot list, live room, quiz and red packet screens under Robolectric
 * against the local server that AppRun holds, checking visible texts, toasts and server state.
 * Each test first calls login(), which creates the shared AppRun, clears the activity stack,
 * stores the API line and common config, and optionally signs a user in the way the app would
 * store it. post() calls the server directly to set up or verify state, while room(), match() and
 * home() start screens from server data. Clicks go by visible text, with the clock advanced
 * between them.
 */
package com.ql.shor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.AppManager;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMatchInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveRedPacketHistoryActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity;
import com.ql.shor.qlive_util.MyUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Match detail, hot lives, the live room, quiz, red packets and their histories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTest {
    /**
     * Null at the start of every test, because JUnit makes a fresh instance per test method; the
     * first login() call creates it, and post() depends on it for the server URL.
     */
    private AppRun run;

    /** Posts the form (the user's uid and token, if given, last) and returns the answer's data. */
    private JsonElement post(String path, Object... kv) throws Exception {
        // Fields are added in argument order, so an odd number of strings fails at the i + 1
        // lookup and any non-String value fails its cast.
        FormBody.Builder b = new FormBody.Builder();
        java.util.List<Object> all = new java.util.ArrayList<>(java.util.Arrays.asList(kv));
        // A trailing String[] such as login()'s result is spliced into the pairs: post("/x",
        // "matchid", "40001", me) with me = {"uid", u, "token", t} sends matchid, uid and token as
        // three fields.
        if (!all.isEmpty() && all.get(all.size() - 1) instanceof String[]) all.addAll(java.util.Arrays.asList((Object[]) all.remove(all.size() - 1)));
        for (int i = 0; i < all.size(); i += 2) b.add((String) all.get(i), (String) all.get(i + 1));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(run.server.url() + path).post(b.build()).build()).execute()) {
            // The whole body is parsed as a JSON object and only its "data" member is returned, so
            // a reply without "data" yields null.
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data");
        }
    }

    /** What the splash and the login screen store: the line, the config and (account given) the user. */
    private String[] login(String account, String pwd) throws Exception {
        // Set-up runs only on the first call, so a later login() in the same test keeps the
        // running screens and server and only swaps the signed-in user.
        if (run == null) {
            run = new AppRun();
            // the screen stack outlives a test (its callbacks stay with the first test's app): start empty
            AppManager.getAppManager().finishAllActivity();
            // Stored before any screen starts, so screens that read it see the value false.
            SPUtils.getInstance().put("isFirst", false);
            // Every app request goes to the test server from here on; the last history test later
            // overwrites it with a closed port to make reloads fail.
            SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
            // The config lives in the MyUserInstance singleton, which is where matchDetail…
            // switches the race quiz off later.
            MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig").toString(), QLiveUserConfig.class));
        }
        // A guest gets the set-up but no stored user and no uid/token pair.
        if (account == null) return null;
        String data = post("/api/user/login", "account", account, "pwd", pwd).toString();
        // The raw data JSON is stored under USER_REGIST and also parsed into the singleton, so
        // code reading either source sees the same user.
        SPUtils.getInstance().put("USER_REGIST", data);
        QLiveUserRegist user = JSON.parseObject(data, QLiveUserRegist.class);
        MyUserInstance.getInstance().setUserInfo(user);
        // Shaped as key/value pairs so it can be passed as post()'s last argument.
        return new String[]{"uid", user.getId(), "token", user.getToken()};
    }

    private String screen() {
        // A showing dialog wins over the activity, so assertions see the dialog's texts while it
        // is open.
        return AppRun.texts((run.dialog() != null ? run.dialog().getWindow() : run.current().getWindow()).getDecorView());
    }

    private void home() throws Exception {
        run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveHomeActivity.class));
        while (run.dialog() != null) run.dialog().dismiss();
        tap("直播");
    }

    private Activity room(String liveId) throws Exception {
        // The room gets the "live" member of the live info as its studio_info extra, the same
        // object the hot list would pass.
        QLiveHotLive live = new Gson().fromJson(post("/api/Live/getLiveInfo", "liveid", liveId).getAsJsonObject().get("live"), QLiveHotLive.class);
        return run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveSuperPlayerActivity.class).putExtra("studio_info", live));
    }

    private Activity match(String path, String id) throws Exception {
        // The match data becomes the MatchList extra and the room id is derived from the id:
        // "40001" gives "matchroom_40001".
        QLiveMatchList m = new Gson().fromJson(post(path, "matchid", id), QLiveMatchList.class);
        return run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveMatchInfoActivity.class)
                .putExtra("matchroomID", "matchroom_" + id).putExtra("MatchList", m));
    }

    /** A click on a control that ignores a second click within 500 ms. */
    private void tap(String text) throws Exception {
        // 600 ms is more than the 500 ms window, so two taps in a row both take effect.
        run.advance(600);
        run.click(text);
    }

    /** Clicks the last (oldest) row showing the text. */
    private void tapLast(String text) throws Exception {
        View root = run.current().getWindow().getDecorView();
        java.util.List<View> all = new java.util.ArrayList<>();
        // Breadth-first from the decor view, so all.get(last) is the last matching TextView in
        // level order; no match at all throws at get(-1).
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) all.add(v);
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        View v = all.get(all.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs the work the click posted, so the next assertion sees its result.
        run.settle();
    }


    @Test
    public void matchDetailShowsEachSportWithItsAnchorsAndFollows() throws Exception {
        String[] me = login("13800138000", "abc123456");
        match("/api/Football/getMatchInfo", "40001");
        String football = screen();
        for (String s : new String[]{"英超", "曼城", "阿森纳", "半场 ", "角球 5-3", "解说阿杰", "欢迎来到直播间，请文明观赛、理性发言。", "竞猜", "聊天", "老球迷：今晚曼城主场稳了"}) {
            assertTrue(s + " in " + football, football.contains(s));
        }
        // The score shows as two numbers joined by " - " between two text separators, whatever
        // their values.
        assertTrue(football, football.matches(".*\\| \\d+ - \\d+ \\|.*"));
        run.current().findViewById(R.id.attent_iv).performClick();
        run.settle();
        assertEquals("关注成功", AppRun.lastToast());
        // Passing me makes the server answer for this user, whose match now reads attented "1".
        assertEquals("1", post("/api/Football/getMatchInfo", "matchid", "40001", me).getAsJsonObject().get("attented").getAsString());
        // Lets a second of clock pass before the same icon is clicked again to unfollow.
        run.advance(1000);
        run.current().findViewById(R.id.attent_iv).performClick();
        run.settle();
        assertEquals("已取消关注", AppRun.lastToast());

        String basketball = AppRun.texts(match("/api/basketball/getMatchInfo", "41001").getWindow().getDecorView());
        assertTrue(basketball, basketball.contains("让：-3.5  总：228.5") && basketball.matches(".*\\| 湖人  \\d+( \\d+)* \\|.*") && basketball.contains("篮球老李"));
        String esports = AppRun.texts(match("/api/race/getEsportsMatchInfo", "42001").getWindow().getDecorView());
        assertTrue(esports, esports.contains("LPL") && esports.contains("JDG") && esports.contains("第一局"));
        // with quizzes switched off the match page has no 竞猜 tab, its game tabs still follow
        MyUserInstance.getInstance().getUserConfig().getConfig().setSwitch_race_quiz_check("0");
        String noQuiz = AppRun.texts(match("/api/race/getEsportsMatchInfo", "42001").getWindow().getDecorView());
        assertTrue(noQuiz, !noQuiz.contains("竞猜") && noQuiz.contains("聊天") && noQuiz.contains("第一局"));
        // an anchor of the match on air opens the room
        tap("电竞小七");
        assertTrue(run.current() instanceof QLiveSuperPlayerActivity);
        assertTrue(screen().contains("LPL 京东vs哔哩哔哩 陪看"));
    }

    @Test
    public void hotListOpensARoomWhichListsTheOtherRooms() throws Exception {
        login("13800138000", "abc123456");
        home();
        String list = screen();
        assertTrue(list, list.contains("英超焦点战 曼城vs阿森纳 全场解说 | 解说阿杰 | 12.8万") && list.contains("NBA 湖人vs勇士 技术解析"));
        tap("英超焦点战 曼城vs阿森纳 全场解说");
        assertTrue(run.current() instanceof QLiveSuperPlayerActivity);
        tap("更多直播");
        assertTrue(screen().contains("LPL 京东vs哔哩哔哩 陪看"));
        tap("NBA 湖人vs勇士 技术解析");
        assertTrue(screen(), screen().contains("篮球老李 | 热度 86420"));
    }

    @Test
    public void liveRoomPlaysWithoutLicenceChatsFollowsAndGives() throws Exception {
        login("13800138000", "abc123456");
        home();
        tap("英超焦点战 曼城vs阿森纳 全场解说");
        Activity room = run.current();
        String s = screen();
        assertTrue(s, s.contains("播放器未获授权，暂时无法播放") && s.contains("5s 跳过"));
        assertTrue(s, s.contains("老球迷：曼城今天控球率好高") && s.contains("解说阿杰：欢迎大家来到直播间"));
        // Five seconds is the countdown shown as "5s 跳过"; after it the skip control is gone.
        run.advance(5000);
        assertEquals(View.GONE, room.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) room.findViewById(R.id.et_comment)).setText("曼城加油");
        tap("发送");
        assertTrue(screen().contains("看球的小王：曼城加油"));
        // A message pushed by the server to the room's group, which settle() then delivers to the
        // chat list.
        V2TIMManager.serverSendGroupMessage("10003", "liveroom_30001", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"sender\":{\"id\":\"10003\",\"nick_name\":\"老球迷\"},\"nick_name\":\"老球迷\",\"message\":\"这球漂亮\"}}}"
                        .getBytes(StandardCharsets.UTF_8)));
        run.settle();
        assertTrue(screen().contains("老球迷：这球漂亮"));

        // The starting follow state comes from the server, so the test reads the label and toggles
        // twice, passing from either state.
        boolean followed = screen().contains("| 已关注 |");
        tap(followed ? "已关注" : "关注");
        assertEquals(followed ? "已取消关注" : "关注成功", AppRun.lastToast());
        tap(followed ? "关注" : "已关注");
        assertEquals(followed ? "关注成功" : "已取消关注", AppRun.lastToast());

        tap("礼物");
        assertTrue(screen().contains("金币余额："));
        run.click("鲜花 x3");
        assertEquals("赠送成功", AppRun.lastToast());
        assertTrue(screen().contains("看球的小王 送给了主播 鲜花x1"));
        // gold runs short: the server's message
        String[] fan = login("fan2024a", "pass1234");
        tap("礼物");
        run.click("奖杯  520金币");
        assertEquals("金币余额不足，请先充值", AppRun.lastToast());
        // leaving the room reports the time watched
        long watched = post("/api/user/getVideoWatchTime", fan).getAsJsonObject().get("watch_seconds").getAsLong();
        run.advance(2000);
        // Pauses, stops and destroys the newest started activity through its controller, as
        // leaving the room would.
        run.started.get(run.started.size() - 1).pause().stop().destroy();
        run.settle();
        assertTrue(post("/api/user/getVideoWatchTime", fan).getAsJsonObject().get("watch_seconds").getAsLong() > watched);
    }

    @Test
    public void aUserWithoutAPhoneWatchesUntilTheDaysLimitAndIsAskedToBindOne() throws Exception {
        // fan2024a has no verified phone and has watched all but 30 seconds of today's limit
        String[] fan = login("fan2024a", "pass1234");
        // Leaves 30 seconds of the day's limit: with a limit of 600 the server stores 570, so 29 s
        // of play stays under it and 2 more pass it.
        post("/api/user/updateVideoWatchTime", "watch_seconds", String.valueOf(MyUserInstance.getInstance().getUnverified_watch_limit() - 30), fan);
        room("30001");
        run.advance(29_000);
        // After 29 s no dialog shows yet; the prompt appears only once the 30 s are used up.
        assertTrue(screen(), run.dialog() == null && !screen().contains("今日观看时长已用完"));
        run.advance(2_000);
        assertTrue(screen(), screen().contains("今日观看时长已用完，请绑定手机号后继续观看 | 取消 | 去绑定"));
        run.click("取消");
        // Cancelling the prompt leaves a notice on the room screen instead of playing on.
        assertTrue(screen(), screen().contains("今日观看时长已用完，绑定手机号后可继续观看"));
    }

    @Test
    public void anAdminsChatRowOpensAPrivateChatAndThePrivateChatTabListsConversations() throws Exception {
        login("13800138000", "abc123456");
        // Sent before the home screen starts, so the private chat tab later lists this
        // conversation with one unread.
        V2TIMManager.serverSendC2CMessage("20002", "10001", V2TIMManager.getMessageManager().createTextMessage("今晚看球吗"));
        home();
        tap("英超焦点战 曼城vs阿森纳 全场解说");
        Activity room = run.current();
        V2TIMManager.serverSendGroupMessage("10003", "liveroom_30001", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"Action\":\"RoomMessage\",\"Data\":{\"chat\":{\"sender\":{\"id\":\"10003\",\"nick_name\":\"老球迷\",\"is_anchor_admin\":\"1\"},\"message\":\"房管在此\"}}}"
                        .getBytes(StandardCharsets.UTF_8)));
        run.settle();
        ((RecyclerView) room.findViewById(R.id.rv_comment)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_tv).performClick();
        run.settle();
        assertTrue(run.current() instanceof QLiveChatActivity);
        assertTrue(screen(), screen().startsWith("老球迷"));
        // Finishing the chat returns to the room, where the private chat tab is tapped.
        run.current().finish();
        tap("私聊");
        assertTrue(screen(), screen().contains("篮球老李 | 1"));
    }

    /** Sends a message to room 30001's group and returns the newest chat row. */
    private View say(RecyclerView rv, String action, String data) throws Exception {
        // data is pasted into the JSON unescaped, so callers pass valid member text; an empty
        // string sends "Data":{}.
        V2TIMManager.serverSendGroupMessage("10003", "liveroom_30001", V2TIMManager.getMessageManager().createCustomMessage(
                ("{\"Action\":\"" + action + "\",\"Data\":{" + data + "}}").getBytes(StandardCharsets.UTF_8)));
        run.settle();
        // Position 0 is the newest row, the one this message just produced.
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void chatRowsReusedForOtherMessagesShowOnlyTheirOwn() throws Exception {
        login("13800138000", "abc123456");
        home();
        tap("英超焦点战 曼城vs阿森纳 全场解说");
        Activity room = run.current();
        RecyclerView rv = room.findViewById(R.id.rv_comment);
        String admin = "\"chat\":{\"sender\":{\"id\":\"10003\",\"nick_name\":\"老球迷\",\"is_anchor_admin\":\"1\"},\"message\":\"房管在此\"}";
        // a gift after an admin's row is no longer the admin's to tap
        say(rv, "RoomMessage", admin);
        // The gift row is shown just after the admin's, so its text must not keep the admin's tap.
        say(rv, "GiftAnimation", "\"gift\":{\"sender\":{\"id\":\"10002\",\"nick_name\":\"球迷乙\"},\"title\":\"鲜花\",\"count\":1}")
                .findViewById(R.id.message_tv).performClick();
        run.settle();
        // The room is still on top, so no private chat opened.
        assertTrue(run.current() == room);
        // a level-0 user has no badge, a message without a sender shows its text, a follow shows nothing
        say(rv, "RoomMessage", admin);
        // A sender without a level gets no background on the level badge.
        assertNull(say(rv, "RoomMessage", "\"chat\":{\"sender\":{\"id\":\"10002\",\"nick_name\":\"球迷乙\"},\"message\":\"新人报到\"}")
                .findViewById(R.id.tv_level).getBackground());
        say(rv, "RoomMessage", "\"chat\":{\"nick_name\":\"路人\",\"message\":\"无名消息\"}");
        assertTrue(screen(), screen().contains("路人：无名消息"));
        // A follow message produces a row without any text.
        assertEquals("", AppRun.texts(say(rv, "AttentAnchor", "")));
        // a picture on its own opens the viewer, also with a picture inside a message in the list
        String img = "pqimg(" + run.server.url() + "/img/live/30001.png)";
        say(rv, "RoomMessage", "\"chat\":{\"message\":\"看这张" + img + "不错\"}");
        say(rv, "RoomMessage", "\"chat\":{\"message\":\"" + img + "\"}").findViewById(R.id.v_img_item).performClick();
        // Opening the viewer can take several rounds of posted work, so settle() repeats up to 20
        // times until it is on top.
        for (int i = 0; i < 20 && !(run.current() instanceof PhotoViewActivity); i++) run.settle();
        assertTrue(String.valueOf(run.current()), run.current() instanceof PhotoViewActivity);
    }

    @Test
    public void quizVoteStakesGoldOnceAndShowsTheRules() throws Exception {
        String[] me = login("13800138000", "abc123456");
        match("/api/Football/getMatchInfo", "40003");
        AppRun.find(run.current().getWindow().getDecorView(), "拜仁胜").performClick();
        run.settle();
        Dialog quiz = run.dialog();
        String dialog = screen();
        assertTrue(dialog, dialog.contains("竞猜：拜仁慕尼黑") && dialog.contains("金币余额："));
        // Takes the digits after 金币余额：, e.g. "竞猜：拜仁慕尼黑 | 金币余额：150 | …" gives 150, so the 20 gold
        // stake should leave 130.
        long gold = Long.parseLong(dialog.replaceAll("(?s).*金币余额：(\\d+).*", "$1"));
        ((EditText) quiz.findViewById(R.id.et_gold)).setText("99999999");
        AppRun.find(quiz.getWindow().getDecorView(), "确认竞猜").performClick();
        run.settle();
        assertEquals("金币余额不足", AppRun.lastToast());
        ((EditText) quiz.findViewById(R.id.et_gold)).setText("20");
        AppRun.find(quiz.getWindow().getDecorView(), "确认竞猜").performClick();
        run.settle();
        assertEquals("竞猜成功", AppRun.lastToast());
        // The server's balance for quiz q1 must fall by exactly the 20 gold staked, not by the
        // refused amount.
        assertEquals(gold - 20, post("/api/racequiz/getQuizBalance", "quiz_id", "q1", me).getAsJsonObject().get("gold").getAsLong());
        // After one stake the other choice is disabled, so the user cannot vote twice.
        assertFalse(run.current().findViewById(R.id.rb_away).isEnabled());
        run.click("规则");
        assertTrue(screen().contains("竞猜规则"));
    }

    @Test
    public void roomRedPacketsAreSentDrawnOnceAndListTheirWinners() throws Exception {
        String[] me = login("13800138000", "abc123456");
        // Gives account 10001 a money value of 20.00 on the server before the room opens.
        AppRun.account("10001").addProperty("money", "20.00");
        room("30001");
        tap("发红包");
        // The send dialog's fixed texts: 20 gold, X5, ¥10 and 5 recipients.
        assertTrue(screen(), screen().contains("20金币 | X5 | ¥10 | 5人可领取"));
        run.click("发送");
        assertEquals("红包已发出", AppRun.lastToast());
        tap("红包");
        run.click("看球的小王");
        assertEquals("领取成功，获得20金币", AppRun.lastToast());
        assertTrue(screen(), screen().contains("领取详情 | 看球的小王 | 20金币"));
        run.dialog().dismiss();

        // drawn meanwhile on another device
        tap("发红包");
        run.click("发送");
        tap("红包");
        String order = "";
        // Picks the id of the package this user sent; with several, the last in the list wins.
        for (JsonElement p : post("/api/luckymoney/availablePackage", "anchorid", "20001", me).getAsJsonArray()) {
            if (p.getAsJsonObject().getAsJsonObject("sender").get("nick_name").getAsString().equals("看球的小王")) order = p.getAsJsonObject().get("id").getAsString();
        }
        // Drawn straight through the server, so the app's later click finds it already drawn.
        post("/api/luckymoney/drawPackage", "orderid", order, me);
        run.click("看球的小王");
        assertEquals("您已经领取过该红包", AppRun.lastToast());

        login("fan2024a", "pass1234");
        tap("发红包");
        run.click("发送");
        // fan2024a has not been given money, so sending is refused with the server's message.
        assertEquals("余额不足，请先充值", AppRun.lastToast());
    }

    @Test
    public void redPacketHistoriesListReceivedReturnedAndSentPackets() throws Exception {
        String[] other = login("qiumi888", "qm888888");
        AppRun.account("10003").addProperty("money", "10.00");
        // Another user sends a 60 gold package in room 30002 through the server, which then
        // appears in the received, returned and sent records.
        String order = post("/api/luckymoney/sendPackage", "lm_id", "g1", "anchorid", "20002", "liveid", "30002", "only_room", "0", "only_attent", "0",
                other[0], other[1], other[2], other[3]).getAsJsonObject().get("orderid").getAsString();
        String[] me = login("13800138000", "abc123456");
        // The signed-in user draws it, so the received tab lists it from 老球迷 with 20 gold.
        post("/api/luckymoney/drawPackage", "orderid", order, me);
        room("30001");
        tap("发红包");
        run.click("红包记录");
        assertTrue(run.current() instanceof QLiveRedPacketHistoryActivity);
        assertTrue(screen(), screen().contains("来自「老球迷」的红包"));
        run.click("来自「老球迷」的红包");
        assertTrue(screen(), screen().contains("红包详情 | +20金币") && screen().contains("看球的小王"));
        run.dialog().dismiss();
        run.click("退回记录");
        assertTrue(screen(), screen().contains("主播:解说阿杰 | ") && screen().contains("| 60"));
        run.click("60");
        assertTrue(screen(), screen().contains("退回60金币"));
        run.dialog().dismiss();
        run.click("发送记录");
        // Clicks a sent-record row by its anchor label, taking the last match among several.
        tapLast("主播:解说阿杰");
        assertTrue(screen(), screen().contains("老球迷") && screen().contains("fan2024a"));
        run.dialog().dismiss();
        // a tab shown again lists its records again
        run.click("领取记录");
        assertTrue(screen(), screen().contains("来自「老球迷」的红包"));
        run.click("退回记录");
        assertTrue(screen(), screen().contains("主播:解说阿杰 | "));

        login("fan2024a", "pass1234");
        run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveRedPacketHistoryActivity.class));
        run.click("发送记录");
        assertTrue(screen(), screen().contains("暂无记录"));
        // a reload that fails stops the spinner
        SPUtils.getInstance().put("CUR_API_LINE", "http://127.0.0.1:1");
        for (String tab : new String[]{"领取记录", "退回记录", "发送记录"}) {
            run.click(tab);
            SmartRefreshLayout refresh = run.current().findViewById(R.id.refreshLayout);
            // Starts a refresh by hand; the two 3 s advances give the failing request time to end.
            refresh.autoRefresh(0);
            run.advance(3000);
            run.advance(3000);
            // The spinner must be back at None on each of the three tabs, with the tab named in
            // the message.
            assertEquals(tab, RefreshState.None, refresh.getState());
        }
    }

    @Test
    public void aGuestIsSentToLogInAndAnEndedLiveSaysSo() throws Exception {
        // A guest: set-up only, no stored user.
        login(null, null);
        home();
        tap("英超焦点战 曼城vs阿森纳 全场解说");
        assertEquals("请先登录", AppRun.lastToast());
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);

        login("13800138000", "abc123456");
        // A live with only an id set, which the room treats as ended, showing it both as a toast
        // and on screen.
        QLiveHotLive ended = new QLiveHotLive();
        ended.setId("39999");
        run.start(new Intent(RuntimeEnvironment.getApplication(), QLiveSuperPlayerActivity.class).putExtra("studio_info", ended));
        assertEquals("直播已结束", AppRun.lastToast());
        assertTrue(screen().contains("直播已结束"));
    }
}
