/*
 * Robolectric tests drive the message screens, the conversation hub, the private chat panel and
 * the fan group chat against the test server held by run. Each test first calls login. It points
 * the app at that server, loads the common config and the logged-in user into preferences and the
 * user singleton, and can also log in to the IM SDK. The test then starts activities, clicks by
 * visible text and asserts on the screen texts, which come back joined by " | ". Every activity
 * controller gathered in run.started is torn down after each test. Counts such as 10 and 12 rows
 * follow the server's seed data.
 */
package com.ql.shor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_dialog.GroupAnnounceDialog;
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig;
import com.ql.shor.qlive_ui.qlive_activity.PSimSearchContactListActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveMessageDetailActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveNotifyMessageActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLivePhoneLoginActivity;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSystemMessageActivity;
import com.ql.shor.qlive_ui.qlive_fragment.QLivePrivateChatFragment;
import com.ql.shor.qlive_util.MyUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Interaction and system messages, the conversation hub, private chat and fan groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest {
    /**
     * Id of the seeded fan group; openGroupChat opens it and the announcement and quit calls name
     * it as chat_group_id.
     */
    private static final String FAN_GROUP = "anchorfans_20001";
    /**
     * Created lazily by the first login, so it stays null in any test that fails before logging
     * in; closeScreens allows for that.
     */
    private AppRun run;
    /**
     * The logged-in user's JSON, passed with every post as the caller; a test may point it at
     * another account to post as that user while the screens stay logged in as the first.
     */
    private JsonObject me;

    /**
     * Server calls made on the test's behalf go as whoever me currently holds, or as nobody when
     * it is null.
     */
    private JsonObject post(String path, String... kv) throws Exception {
        return run.post(me, path, kv);
    }

    /** What the splash and login leave: line, config and the user; with im, the IM login the home screen makes. */
    private void login(String account, String pwd, boolean im) throws Exception {
        // A second login in the same test reuses the same server and the same list of started
        // screens, so closeScreens still finds them all.
        if (run == null) run = new AppRun();
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("CUR_API_LINE", run.server.url());
        // Cleared so the config request below goes out without the previous user attached.
        me = null;
        // The config is parsed into the app's own entity and put into the singleton, where screens
        // read it as they would after the splash.
        MyUserInstance.getInstance().setUserConfig(JSON.parseObject(post("/api/config/getCommonConfig").get("data").toString(), QLiveUserConfig.class));
        me = post("/api/user/login", "account", account, "pwd", pwd).getAsJsonObject("data");
        // Stored both as the raw JSON preference and as a parsed QLiveUserRegist in the singleton,
        // which matches what the app reads in its two places.
        SPUtils.getInstance().put("USER_REGIST", me.toString());
        MyUserInstance.getInstance().setUserInfo(JSON.parseObject(me.toString(), QLiveUserRegist.class));
        // a new process: no IM login yet
        V2TIMManager.getInstance().logout(null);
        // Tests that never touch IM skip SDK setup entirely.
        if (!im) return;
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000001, new V2TIMSDKConfig());
        // The IM login uses the id and the txim_sign signature from the server's login answer, so
        // it must come after the user login above.
        V2TIMManager.getInstance().login(me.get("id").getAsString(), me.get("txim_sign").getAsString(), null);
        run.settle();
    }

    @After
    public void closeScreens() {
        // Walks the started controllers newest first, so screens close in reverse of their
        // opening; when run is null the index starts at -1 and nothing runs.
        for (int i = run == null ? -1 : run.started.size() - 1; i >= 0; i--) {
            try {
                run.started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    private Activity start(Class<?> cls) throws Exception {
        return run.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Joins every text in the current window; assertions match on the " | " separators between
     * neighbouring texts.
     */
    private String screen() {
        return AppRun.texts(run.current().getWindow().getDecorView());
    }

    /**
     * Both the interaction and the system message screens use the list id cv_system_message, so
     * this counts rows on either one.
     */
    private int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.cv_system_message)).getAdapter().getItemCount();
    }

    private void type(int id, String text) {
        ((EditText) run.current().findViewById(id)).setText(text);
    }

    /**
     * Opens the group chat through the singleton with the fan group id and its title, as the app
     * does, and fails at once if the chat screen did not become current.
     */
    private void openGroupChat() throws Exception {
        MyUserInstance.getInstance().startChatActivity(RuntimeEnvironment.getApplication(), false, FAN_GROUP, "解说阿杰的粉丝群", false, QLiveChatActivity.class);
        run.settle();
        assertTrue(run.current() instanceof QLiveChatActivity);
    }

    @Test
    public void bothMessageListsPageThroughTheSeededMessagesAndOpenOne() throws Exception {
        login("13800138000", "abc123456", false);
        start(QLiveSystemMessageActivity.class);
        run.click("互动消息");
        Activity notify = run.current();
        assertTrue(notify instanceof QLiveNotifyMessageActivity);
        // The seed gives a first page of 10 interaction messages; one load-more brings the other
        // 2.
        assertEquals(10, rows(notify));
        run.loadMore(notify);
        assertEquals(12, rows(notify));
        ((RecyclerView) notify.findViewById(R.id.cv_system_message)).findViewHolderForAdapterPosition(0).itemView.performClick();
        run.settle();
        assertTrue(run.current() instanceof QLiveMessageDetailActivity);
        assertTrue(screen().contains("解说阿杰 关注了你 | "));
        assertTrue(screen().contains("你的动态被解说阿杰关注，快去看看吧"));

        Activity system = start(QLiveSystemMessageActivity.class);
        assertEquals(10, rows(system));
        // The system message screen starts with its three header texts in this order.
        assertTrue(screen().startsWith("系统消息 | 互动消息 | 客服时间 | "));
        run.loadMore(system);
        assertEquals(12, rows(system));
        // a further page is empty: the list stays
        run.loadMore(system);
        assertEquals(12, rows(system));
        // pulling down starts again from the first page, each message once
        SmartRefreshLayout layout = system.findViewById(R.id.refreshLayout);
        // The refresh listener is private in SmartRefreshLayout, so it is read by reflection and
        // called directly to act as a pull-down.
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((OnRefreshListener) f.get(layout)).onRefresh(layout);
        run.settle();
        // Back to 10 and not 22: a refresh replaces the list instead of adding to it.
        assertEquals(10, rows(system));
    }

    @Test
    public void aUserWithoutInteractionMessagesSeesTheEmptyView() throws Exception {
        login("13900139000", "qm888888", false);
        Activity notify = start(QLiveNotifyMessageActivity.class);
        // With no messages the list is empty and the placeholder view rl_nothing is shown.
        assertEquals(0, rows(notify));
        assertEquals(View.VISIBLE, notify.findViewById(R.id.rl_nothing).getVisibility());
    }

    @Test
    public void hubShowsAnArrivedMessageWithItsUnreadCountUntilItIsRead() throws Exception {
        login("13900139000", "qm888888", false);
        Activity home = start(QLiveHomeActivity.class);
        home.findViewById(R.id.chat_tab).performClick();
        run.settle();
        // A server-side text from user 20004 to 10003, the account logged in above, arrives while
        // the messages tab is open.
        V2TIMManager.serverSendC2CMessage("20004", "10003", V2TIMManager.getMessageManager().createTextMessage("周末一起看球"));
        run.settle();
        // The hub row shows an unread count of 1, and the message must not pop up a dialog.
        assertTrue(screen(), screen().contains("足球小鱼 | 1 | ") && run.dialog() == null);
        run.click("足球小鱼");
        assertTrue(run.current() instanceof QLiveChatActivity);
        assertTrue(screen().contains("足球小鱼: 周末一起看球"));
        run.current().finish();
        run.settle();
        assertTrue(screen().contains("足球小鱼 | "));
        // After the chat is closed, the row is still there without the unread count.
        assertFalse(screen().contains("足球小鱼 | 1 | "));

        run.click("群聊");
        assertTrue(screen().contains("解说阿杰的粉丝群"));
        run.click("好友");
        assertTrue(screen(), screen().contains("看球的小王"));
        // The customer service entry opens a chat screen and not a list.
        run.click("客服");
        assertTrue(run.current() instanceof QLiveChatActivity);
        assertTrue(screen().contains("在线客服 09:00-24:00"));
        run.current().finish();
        home.findViewById(R.id.et_search).performClick();
        run.settle();
        assertTrue(run.current() instanceof PSimSearchContactListActivity);
        assertTrue(screen().contains("在线客服"));
        type(R.id.et_search, "阿杰");
        run.click("搜索");
        assertTrue(screen().contains("解说阿杰"));
        ListView found = run.current().findViewById(R.id.lv_contacts);
        // Opens the first search result; performItemClick passes the row view and position 0 to
        // the list's item listener.
        found.performItemClick(found.getChildAt(0), 0, 0);
        run.settle();
        assertTrue(run.current() instanceof QLiveChatActivity);

        // once the login is gone (logged out elsewhere), contacts and search ask to log in first
        run.current().finish();
        run.current().finish();
        // Dropping the singleton's user acts as a login lost elsewhere, with nothing else changed.
        MyUserInstance.getInstance().setUserInfo(null);
        run.click("好友");
        assertTrue(run.current() instanceof QLivePhoneLoginActivity);
    }

    @Test
    public void theMessagesTabMadeAnewKeepsOneGroupListener() throws Exception {
        login("13900139000", "qm888888", false);
        Activity home = start(QLiveHomeActivity.class);
        home.findViewById(R.id.chat_tab).performClick();
        run.settle();
        // Counts the SDK's group listeners by reflection before recreating the home screen; an
        // equal count afterwards shows the rebuilt tab left no extra listener behind.
        int listeners = ((java.util.List<?>) AppRun.field(V2TIMManager.getInstance(), "groupListeners")).size();
        // Finds the home screen's controller among the started ones so that Robolectric can
        // recreate it in place.
        run.started.stream().filter(c -> c.get() == home).findFirst().get().recreate();
        run.settle();
        assertEquals(listeners, ((java.util.List<?>) AppRun.field(V2TIMManager.getInstance(), "groupListeners")).size());
    }

    @Test
    public void privateChatPanelSendsAndReceivesTexts() throws Exception {
        login("13800138000", "abc123456", true);
        // Sent before the panel exists, so the panel's first list already shows it as 1 unread.
        V2TIMManager.serverSendC2CMessage("20002", "10001", V2TIMManager.getMessageManager().createTextMessage("今晚看球吗"));
        // A bare AppCompatActivity hosts the fragment; adding it to run.started lets closeScreens
        // tear it down.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        run.started.add(host);
        QLivePrivateChatFragment panel = new QLivePrivateChatFragment();
        // commitNow attaches the fragment at once, so requireView below already has its view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        run.settle();
        View root = panel.requireView();
        assertTrue(AppRun.texts(root), AppRun.texts(root).contains("篮球老李 | 1"));
        tap(root, "篮球老李");
        assertTrue(AppRun.texts(root).contains("篮球老李: 今晚看球吗"));
        V2TIMManager.serverSendC2CMessage("20002", "10001", V2TIMManager.getMessageManager().createTextMessage("八点开始"));
        run.settle();
        assertTrue(AppRun.texts(root).contains("篮球老李: 八点开始"));
        // The panel's message input is taken as the first EditText found in its view tree.
        EditText input = (EditText) find(root, EditText.class);
        input.setText("好的，八点见");
        tap(root, "发送");
        assertTrue(AppRun.texts(root).contains("好的，八点见"));
        tap(root, "返回会话列表");
        assertTrue(AppRun.texts(root).contains("篮球老李"));
        // Opening the conversation cleared its unread count in the list.
        assertFalse(AppRun.texts(root).contains("篮球老李 | 1"));
    }

    /**
     * Climbs from the view showing the text to the nearest ancestor with a click listener, since
     * the text is often a child of a clickable row; some ancestor must have one.
     */
    private void tap(View root, String text) throws Exception {
        View v = AppRun.find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        run.settle();
    }

    /**
     * Depth-first search, parent before children, that returns the first view of the class or
     * null.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void adminCreatesPinsAndDeletesAnAnnouncement() throws Exception {
        login("13800138000", "abc123456", true);
        openGroupChat();
        // a member since the seed: the chat itself shows the history, nothing is shown twice
        assertEquals(View.GONE, run.current().findViewById(R.id.tv_group_history).getVisibility());
        run.click("群信息");
        // Member roles are shown next to the names, owner first and then admin.
        assertTrue(screen(), screen().contains("解说阿杰（群主） | 看球的小王（管理员） | "));
        assertTrue(screen().contains("入群须知：文明交流，禁止广告"));
        type(R.id.et_announce_title, "开播通知");
        type(R.id.et_announce_content, "今晚八点开播");
        run.click("发布公告");
        assertEquals("公告已发布", AppRun.lastToast());
        // A new announcement appears with pin and delete actions; pinning adds a prefix and turns
        // the pin action into an unpin one.
        assertTrue(screen().contains("群公告 | 开播通知：今晚八点开播 | 置顶 | 删除 | "));
        run.click("置顶");
        assertTrue(screen().contains("群公告 | [置顶] 开播通知：今晚八点开播 | 取消置顶 | 删除 | "));
        run.click("删除");
        assertFalse(screen().contains("开播通知"));
    }

    /**
     * The screen stays logged in as user 10003 without IM, while me is switched to the admin
     * account so that the announcement is posted by the admin.
     */
    @Test
    public void aMemberIsShownTheAnnouncementItsAdminPublishes() throws Exception {
        login("13900139000", "qm888888", false);
        start(QLiveHomeActivity.class);
        me = post("/api/user/login", "account", "13800138000", "pwd", "abc123456").getAsJsonObject("data");
        post("/api/chatgroup/createAnnouncement", "chat_group_id", FAN_GROUP, "title", "球衣抽奖", "content", "周五晚抽三件球衣");
        run.settle();
        // The announcement shows up on the home screen as a GroupAnnounceDialog fragment carrying
        // its title and content.
        assertTrue(((QLiveHomeActivity) run.current()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GroupAnnounceDialog));
        assertTrue(AppRun.texts(run.dialog().getWindow().getDecorView()).contains("球衣抽奖 | 周五晚抽三件球衣"));
    }

    @Test
    public void aFanWhoJoinsLaterSeesTheGroupHistory() throws Exception {
        login("anchor_yu04", "anchor123", true);
        // as following the anchor in a live room does
        post("/api/chatgroup/attentAnchor", "anchor_id", "20001");
        openGroupChat();
        // The history comes back one line per message, in send order.
        assertTrue(screen(), screen().contains("解说阿杰: 大家好，今晚八点开播\n老球迷: 收到，准时来"));
    }

    @Test
    public void aMutedMemberCannotSendNorPinAndQuitsTheGroup() throws Exception {
        login("13800138000", "abc123456", true);
        openGroupChat();
        run.click("群信息");
        // The first mute action on the info page mutes the member fan2024a, who then shows a mute
        // end time and appears in the mute list.
        run.click("禁言");
        assertEquals("已禁言", AppRun.lastToast());
        assertTrue(screen().contains("fan2024a（成员） 禁言至") && screen().contains("禁言名单：fan2024a"));
        run.click("老球迷（成员）");
        // Tapping a member opens a dialog with that member's name, id and role.
        assertTrue(AppRun.texts(run.dialog().getWindow().getDecorView()).contains("老球迷 | ID：10003\n身份：成员"));
        run.dialog().dismiss();

        // Logging in again in the same test swaps the user singleton and the IM login over to the
        // muted member.
        login("fan2024a", "pass1234", true);
        openGroupChat();
        run.click("群信息");
        // A plain member's info page offers no pin action.
        assertFalse(screen().contains("置顶"));
        // With no pin button to press, the announcement id is fetched from the server and the
        // presenter is called directly, which must refuse with the admin-only toast.
        String id = post("/api/chatgroup/getAnnouncements", "chat_group_id", FAN_GROUP).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        ((QLiveChatActivity) run.current()).mQLitePresenter.pinAnnouncement(id, "1");
        run.settle();
        assertEquals("仅群主和管理员可以操作", AppRun.lastToast());
        run.click("聊天");
        ((EditText) find(run.current().findViewById(R.id.chat_layout), EditText.class)).setText("有人吗");
        run.click("发送");
        // A muted member's send fails with the IM error code shown in the toast.
        assertTrue(AppRun.lastToast(), AppRun.lastToast().contains("code=10017"));

        run.click("群信息");
        run.click("退出群聊");
        assertEquals("已退出群聊", AppRun.lastToast());
        // After quitting, the server's list of joined groups no longer holds the fan group.
        assertFalse(post("/api/chatgroup/getAttentGroupList").get("data").toString().contains(FAN_GROUP));
    }
}
