/*
 * Shows a single match and keeps it current. initView reads the intent, wires the clicks and
 * builds the anchor strip and the tabs, and initData then starts the match, quiz and chat requests
 * through the presenter. Presenter callbacks update shared state such as match, sportId, the tab
 * lists and the chat list, and showMatch redraws the whole header from match each time. The
 * refresh runnable is reposted through mHandler every REFRESH_MS until the match reads as
 * finished. Each pending field carries what a request was for into its callback, so one follow,
 * one vote and one game request are tracked at a time.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.lib.event.LiveItemCliclEvent;
import com.ql.lib.model.QLiveHotLive;
import com.ql.lib.model.QLiveMessage;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.PQUtils;
import com.ql.lib.widget.MarqueeTextView;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_dialog.QLiveQuizSubmitDialog;
import com.ql.shor.qlive_eventbus.AttendChangeEvent;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveEMatch;
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveChatResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchVot;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuiz;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizList;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveChatListAdapter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveQuizAdapter;
import com.ql.shor.qlive_util.DateUtil;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * One match: league, kickoff, status, teams and score, the panel of its sport (football half time,
 * corners, cards and weather; basketball quarters and lines; esports firsts and economy lead), the
 * anchors streaming it, follow, share, a support vote, the room notice, and tabs: the quiz of the
 * match (other matches' quizzes when it has none), the chat of the match room (its history from
 * getLiveChat, then the room's IM group) and, for esports, one tab per game.
 * <p>
 * Extras: "MatchList" (QLiveMatchList, shown at once and then refreshed through getMatchInfo) and
 * "matchroomID" ("matchroom_" + match id; the id is taken from it when MatchList is missing).
 * Views come from QLiveMatchInfoActivity_ViewBinding, where every one is optional, so each use
 * is null-safe.
 */
public class QLiveMatchInfoActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    View ll_right;
    View llDownApk;
    View llGetGift;
    ImageView ivLeftButtonIcon;
    TextView tvLeftBtnText;
    ImageView ivRightButtonIcon;
    TextView tvRightBtnText;
    ImageView back_iv;
    TextView tv_league_name;
    TextView start_time_tv;
    ImageView attent_iv;
    TextView tv_match_status;
    CircleImageView leftteam_iv;
    MarqueeTextView leftteam_tv;
    CircleImageView rightteam_iv;
    MarqueeTextView rightteam_tv;
    ViewPager viewPager;
    MagicIndicator magic_indicator;
    ImageView iv_match_share;
    RecyclerView rv_anchor;
    View v_anchor;
    View iv_left;
    View iv_right;
    View linAnnouncement;
    TextView tvAnnouncement;
    ImageView rlTop;
    TextView score_tv;
    TextView bas_score_per_quarter_away;
    TextView bas_score_per_quarter_home;
    TextView bsket_score_ays;
    TextView foot_score_quater;
    TextView tv_left_result;
    TextView tv_right_result;
    View v_like_right;
    View v_like_left;
    View v_like;
    View v_dj;
    MarqueeTextView tv_weather;
    View v_menu;
    View v_top;
    TextView tv_ahead_home;
    TextView tv_ahead_away;
    TextView tv_home_score;
    TextView tv_away_score;
    TextView kickoff_time_tv;
    ImageView iv_left_wr1;
    ImageView iv_left_wr2;
    ImageView iv_left_dl;
    ImageView iv_left_xl;
    ImageView iv_left_zz;
    ImageView iv_left_bjk;
    ImageView iv_left_blood;
    ImageView iv_left_kill10;
    ImageView iv_left_kill5;
    ImageView iv_left_tower1;
    ImageView iv_left_rsh;
    ImageView iv_left_win5;
    ImageView iv_left_win10;
    ImageView iv_right_wr1;
    ImageView iv_right_wr2;
    ImageView iv_right_dl;
    ImageView iv_right_xl;
    ImageView iv_right_zz;
    ImageView iv_right_bjk;
    ImageView iv_right_blood;
    ImageView iv_right_kill10;
    ImageView iv_right_kill5;
    ImageView iv_right_tower1;
    ImageView iv_right_rsh;
    ImageView iv_right_win5;
    ImageView iv_right_win10;
    CircleImageView hometeam_iv;
    CircleImageView awayteam_iv;
    TextView hometeam_tv;
    TextView awayteam_tv;

    /**
     * Until the match is over it is fetched again this often (ms), so scores and status move on.
     */
    private static final long REFRESH_MS = 30 * 1000;
    // Status labels by code; an empty entry shows no label.
    private static final String[] FOOTBALL_STATUS = {"", "未开赛", "上半场", "中场", "下半场", "加时赛", "",
            "点球决战", "完场", "推迟", "中断", "腰斩", "取消", "待定"};
    /**
     * Indexed by basketball status code: statusText appends the period clock for codes 2, 4, 6, 8
     * and 9, and isFinished treats 10 as over.
     */
    private static final String[] BASKETBALL_STATUS = {"", "未开赛", "第一节", "第一节完", "第二节", "第二节完",
            "第三节", "第三节完", "第四节", "加时", "完场", "中断", "取消", "延期", "腰斩", "待定"};
    /**
     * Esports code 2 is empty because statusText builds a game-and-minute label itself for a
     * running match, and code 3 is the one isFinished reads as over.
     */
    private static final String[] ESPORTS_STATUS = {"", "未开赛", "", "完场", "", "", "", "", "", "", "",
            "中断", "取消", "延期", "腰斩", "待定"};

    /**
     * The last match data shown, replaced whole by each setMatchInfo; follow state, the sub sport
     * id and the team names for sharing and game summaries are all read from it.
     */
    private QLiveMatchList match;
    /**
     * Never null; while it is empty, requestMatchInfo, loadQuiz, toggleFollow and vote all return
     * without sending anything.
     */
    private String matchId = "";
    /**
     * Also the IM group id: the chat history is requested for it, live messages are kept only when
     * their group equals it, and onDestroy quits the group by this name.
     */
    private String matchroomID;
    /**
     * 1 football, 2 basketball, anything else esports (as getMatchInfo and attentMatch read it).
     */
    private int sportId = 1;
    /**
     * The attented value ("1" follow, "0" unfollow) applied when the follow request succeeds.
     */
    private String pendingAttend;
    /**
     * "home" or "away": the side of the support vote in flight.
     */
    private String pendingVote;
    /**
     * true while the quiz list asks for this match's quizzes, false for other matches'.
     */
    private boolean quizOfThisMatch = true;
    /**
     * The game number of the latest getEsportsMatch request, used by its callback when a response
     * does not name its game; each new request overwrites it.
     */
    private int pendingBox;

    private BaseQuickAdapter<QLiveUserRegist, QuickViewHolder> anchorAdapter;
    private QLiveQuizAdapter quizAdapter;
    private PagerAdapter pagerAdapter;
    private CommonNavigator navigator;
    /**
     * tabTitles, tabPages and tabBoxes are parallel lists kept the same length by addTab and by
     * the trimming loop in syncBoxTabs, and both the pager and the indicator read them by
     * position.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final List<View> tabPages = new ArrayList<>();
    /**
     * Game number of each tab; 0 for the quiz tab.
     */
    private final List<Integer> tabBoxes = new ArrayList<>();
    /**
     * Maps a game number to the text view on its tab page, so a game response can find where to
     * write; it is cleared whenever the game tabs are rebuilt.
     */
    private final Map<Integer, TextView> boxTexts = new HashMap<>();
    /** The quiz tab shows only when the config switches quizzes on. */
    private final boolean showQuiz = MyUserInstance.getInstance().isShowRaceQuiz();
    /** The quiz and chat tabs come before the game tabs. */
    private final int fixedTabs = showQuiz ? 2 : 1;
    /** Newest first (laid out bottom-up); the last row is the room notice. */
    private final List<QLiveMessage> chat = new ArrayList<>(Collections.singletonList(new QLiveMessage()));
    private QLiveChatListAdapter chatAdapter;
    /**
     * Held so onDestroy can unregister it; it is non-null only when joinChat got past its
     * empty-room check.
     */
    private V2TIMSimpleMsgListener chatListener;
    /**
     * One shared instance, so removeCallbacks in setMatchInfo matches the posted runnable and at
     * most one timed refresh is pending.
     */
    private final Runnable refresh = this::requestMatchInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_info;
    }

    @Override
    protected void initView() {
        // The presenter is created and attached before any click listener or request can reach it.
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        hideBaseTitle(true);
        Intent intent = getIntent();
        matchroomID = intent.getStringExtra("matchroomID");
        Serializable extra = intent.getSerializableExtra("MatchList");
        // MatchList allows an immediate render; its id and a positive sport id are adopted, while
        // a sport id of 0 or less keeps the football default.
        if (extra instanceof QLiveMatchList) {
            match = (QLiveMatchList) extra;
            matchId = match.getId() == null ? "" : match.getId();
            if (match.getSport_id() > 0) {
                sportId = match.getSport_id();
            }
        }
        // Without a usable MatchList the id is taken from the room name: "matchroom_123" gives
        // "123", and a name without the prefix is used whole.
        if (TextUtils.isEmpty(matchId) && !TextUtils.isEmpty(matchroomID)) {
            matchId = matchroomID.startsWith("matchroom_") ? matchroomID.substring("matchroom_".length()) : matchroomID;
        }

        if (back_iv != null) {
            back_iv.setOnClickListener(v -> finish());
        }
        if (attent_iv != null) {
            attent_iv.setOnClickListener(v -> toggleFollow());
        }
        if (iv_match_share != null) {
            iv_match_share.setOnClickListener(v -> share());
        }
        if (v_like_left != null) {
            // The left support button stands for home in football and esports and for away in
            // basketball, matching the side that homeOnLeft puts on the left.
            v_like_left.setOnClickListener(v -> vote(homeOnLeft() ? "home" : "away"));
        }
        if (v_like_right != null) {
            v_like_right.setOnClickListener(v -> vote(homeOnLeft() ? "away" : "home"));
        }
        // Anchors and tabs are built before showMatch, because showMatch fills the anchor adapter
        // and syncBoxTabs needs pagerAdapter to exist.
        initAnchors();
        initTabs();
        showAnnouncement();
        if (match != null) {
            showMatch(match);
        }
    }

    @Override
    protected void initData() {
        // Three separate requests, each answered through its own callback: setMatchInfo,
        // getQuizList and setLiveChat.
        requestMatchInfo();
        loadQuiz();
        joinChat();
    }

    private void joinChat() {
        if (TextUtils.isEmpty(matchroomID)) {
            return;
        }
        // History is requested first; setLiveChat inserts it above any live messages the listener
        // has already added.
        mQLitePresenter.getLiveChat(matchroomID);
        chatListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                // Messages from other groups are dropped; the payload bytes are parsed as JSON
                // into a QLiveMessage, and only RoomMessage actions that carry data become rows.
                QLiveMessage message = TextUtils.equals(groupID, matchroomID) ? JSON.parseObject(new String(customData), QLiveMessage.class) : null;
                if (message != null && message.getData() != null && "RoomMessage".equals(message.getAction())) {
                    // Index 0 is the newest row, drawn at the bottom because the chat list is laid
                    // out in reverse.
                    chat.add(0, message);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        };
        // The listener is registered on the process-wide IM manager and stays there until
        // onDestroy removes it.
        V2TIMManager.getInstance().addSimpleMsgListener(chatListener);
        // The group is joined only when the IM session is already logged in; otherwise this screen
        // makes no join attempt.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            V2TIMManager.getInstance().joinGroup(matchroomID, "", null);
        }
    }

    /** The room's history, oldest first, goes above what arrived since. */
    @Override
    public void setLiveChat(QLiveLiveChatResponse data) {
        if (data == null || data.getList() == null) {
            return;
        }
        // Insertion point is just before the notice row at the end, and every message is inserted
        // at the same index. With history [A, B] and chat [live, notice], the result is [live, B,
        // A, notice], so A, the oldest, sits highest on screen.
        int at = chat.size() - 1;
        for (QLiveMessage message : data.getList()) {
            if (message != null) {
                chat.add(at, message);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    private void requestMatchInfo() {
        // This also runs from the refresh runnable; with no id nothing is sent, and no further
        // refresh is scheduled, since only setMatchInfo schedules one.
        if (mQLitePresenter == null || TextUtils.isEmpty(matchId)) {
            return;
        }
        mQLitePresenter.getMatchInfo(matchId, sportId, subSportId());
    }

    @Override
    public void setMatchInfo(QLiveMatchList data) {
        // A late answer after finish() is dropped, so it neither redraws nor reschedules a closing
        // screen.
        if (data == null || isFinishing()) {
            return;
        }
        // The match-info request carries no user, so the follow state is kept from what is known.
        if (data.getAttented() == null && match != null) {
            data.setAttented(match.getAttented());
        }
        // An answer without an id keeps the id this screen was opened with, so later follow, vote
        // and quiz requests still carry it.
        if (TextUtils.isEmpty(data.getId())) {
            data.setId(matchId);
        }
        // A positive sport id from the server wins; otherwise the current one is written back, so
        // everything that reads match agrees with sportId.
        if (data.getSport_id() > 0) {
            sportId = data.getSport_id();
        } else {
            data.setSport_id(sportId);
        }
        // match is replaced before showMatch, so helpers that read match, such as showFollow and
        // subSportId, see the new data.
        match = data;
        showMatch(data);
        // The game tab on screen follows the refresh too.
        if (viewPager != null) {
            loadBox(viewPager.getCurrentItem());
        }
        // Any pending refresh is cancelled before rescheduling, so an answer from either the first
        // request or a timed one leaves at most one refresh queued.
        mHandler.removeCallbacks(refresh);
        // Once the status reads as finished, no further refresh is posted and polling stops.
        if (!isFinished(data)) {
            mHandler.postDelayed(refresh, REFRESH_MS);
        }
    }

    // ---------------------------------------------------------------- header and sport panels

    private void showMatch(QLiveMatchList m) {
        // Read once per redraw; it depends only on sportId, which setMatchInfo has already
        // updated.
        boolean homeLeft = homeOnLeft();
        // Esports keeps the layout's own header background, while the other sports choose
        // basketball or football art.
        if (rlTop != null && !isEsports()) {
            rlTop.setBackgroundResource(sportId == 2 ? R.mipmap.match_info_bg_basketball : R.mipmap.match_info_bg_football);
        }
        text(tv_league_name, leagueName(m));
        if (m.getTime() > 0) {
            // The match time is in seconds, so multiplying by 1000 gives the milliseconds passed
            // to DateUtil; a time of 0 or less leaves both time fields as they were.
            long millis = m.getTime() * 1000;
            text(start_time_tv, DateUtil.getOldTime(millis, "yyyy-MM-dd") + " " + DateUtil.getWeek(millis));
            text(kickoff_time_tv, DateUtil.getOldTime(millis, "HH:mm"));
        }
        text(tv_match_status, statusText(m));

        // The live entry's names are only a fallback to the team objects.
        String home = teamName(m.getHometeam(), m.getLive() == null ? null : m.getLive().getHome(), "home", "主队");
        String away = teamName(m.getAwayteam(), m.getLive() == null ? null : m.getLive().getAway(), "away", "客队");
        String homeLogo = m.getHometeam() == null ? null : m.getHometeam().getLogo();
        String awayLogo = m.getAwayteam() == null ? null : m.getAwayteam().getLogo();
        team(hometeam_iv, hometeam_tv, home, homeLogo);
        team(awayteam_iv, awayteam_tv, away, awayLogo);
        // The left and right views swap by sport, unlike the fixed home and away views above: in
        // basketball the away team is on the left.
        team(leftteam_iv, leftteam_tv, homeLeft ? home : away, homeLeft ? homeLogo : awayLogo);
        team(rightteam_iv, rightteam_tv, homeLeft ? away : home, homeLeft ? awayLogo : homeLogo);
        if (v_like_left instanceof TextView) {
            ((TextView) v_like_left).setText("支持 " + (homeLeft ? home : away));
        }
        if (v_like_right instanceof TextView) {
            ((TextView) v_like_right).setText("支持 " + (homeLeft ? away : home));
        }

        boolean notStarted = isNotStarted(m);
        // Before kickoff both scores show "-" and the centre shows VS; once the match has started,
        // an empty score counts as 0.
        String hs = notStarted ? "-" : (TextUtils.isEmpty(m.getHome_score()) ? "0" : m.getHome_score());
        String as = notStarted ? "-" : (TextUtils.isEmpty(m.getAway_score()) ? "0" : m.getAway_score());
        text(tv_home_score, hs);
        text(tv_away_score, as);
        // The centre score follows the left/right order: a basketball match with home 88 and away
        // 90 shows "90 - 88".
        text(score_tv, notStarted ? "VS" : (homeLeft ? hs + " - " + as : as + " - " + hs));
        boolean finished = isFinished(m);
        show(tv_left_result, finished);
        show(tv_right_result, finished);
        if (finished) {
            // Results come from the parsed scores: home 2 and away 1 gives 胜 to home and 负 to
            // away, and equal scores give 平 to both.
            int h = PQUtils.parseInt(m.getHome_score());
            int a = PQUtils.parseInt(m.getAway_score());
            String homeResult = h > a ? "胜" : (h < a ? "负" : "平");
            String awayResult = h < a ? "胜" : (h > a ? "负" : "平");
            text(tv_left_result, homeLeft ? homeResult : awayResult);
            text(tv_right_result, homeLeft ? awayResult : homeResult);
        }
        showFollow();

        // Football: half time, corners and cards, and the weather when known.
        show(foot_score_quater, sportId == 1);
        show(tv_weather, sportId == 1 && !TextUtils.isEmpty(m.getWeather()));
        if (sportId == 1) {
            // The eight counts are home-away pairs for half time, corners, yellow cards and red
            // cards, formatted with Locale.CHINA.
            text(foot_score_quater, String.format(Locale.CHINA, "半场 %d-%d  角球 %d-%d  黄牌 %d-%d  红牌 %d-%d",
                    m.getHome_halfscore(), m.getAway_halfscore(), m.getHome_corner(), m.getAway_corner(),
                    m.getHome_yellowcard(), m.getAway_yellowcard(), m.getHome_redcard(), m.getAway_redcard()));
            text(tv_weather, m.getWeather());
        }
        // Basketball: each side's quarter scores, and the handicap and total lines.
        show(bas_score_per_quarter_home, sportId == 2 && !notStarted);
        // The quarter rows wait for kickoff, but the line row shows for any basketball match, with
        // "-" for any missing line.
        show(bas_score_per_quarter_away, sportId == 2 && !notStarted);
        show(bsket_score_ays, sportId == 2);
        if (sportId == 2) {
            text(bas_score_per_quarter_home, home + "  " + join(m.getHome_score_arr()));
            text(bas_score_per_quarter_away, away + "  " + join(m.getAway_score_arr()));
            QLiveMatchList.Odd odd = m.getOdd();
            // Only value2 of each line is shown; a missing odd, line or value shows "-".
            String asia = odd == null || odd.getAsia() == null || odd.getAsia().getValue2() == null ? "-" : odd.getAsia().getValue2();
            String bs = odd == null || odd.getBs() == null || odd.getBs().getValue2() == null ? "-" : odd.getBs().getValue2();
            text(bsket_score_ays, "让：" + asia + "  总：" + bs);
        }
        // These run on every redraw: showEsports hides its panel for the other sports, and
        // syncBoxTabs rebuilds the game tabs only when the set of games has changed.
        showEsports(m);
        showAnchors(m.getAnchors());
        syncBoxTabs(m);
    }

    /**
     * Esports: the milestones of the current game as icons per side, and the newest economy lead.
     */
    private void showEsports(QLiveMatchList m) {
        // Only esports has a current game; for the other sports box is null, so every icon and
        // both leads end up hidden.
        QLiveMatchList.Box box = isEsports() ? currentBox(m) : null;
        show(v_dj, box != null);
        ImageView[] icons = {iv_left_wr1, iv_left_wr2, iv_left_dl, iv_left_xl, iv_left_zz, iv_left_bjk, iv_left_blood,
                iv_left_kill10, iv_left_kill5, iv_left_tower1, iv_left_rsh, iv_left_win5, iv_left_win10,
                iv_right_wr1, iv_right_wr2, iv_right_dl, iv_right_xl, iv_right_zz, iv_right_bjk, iv_right_blood,
                iv_right_kill10, iv_right_kill5, iv_right_tower1, iv_right_rsh, iv_right_win5, iv_right_win10};
        // All icons are hidden first, so a milestone from an earlier game or an earlier refresh
        // does not stay on screen.
        for (ImageView icon : icons) {
            show(icon, false);
        }
        show(tv_ahead_home, false);
        show(tv_ahead_away, false);
        if (box == null) {
            return;
        }
        // These firsts mark each side with a 1 and go through flag; the ones below name a team id
        // and go through first.
        QLiveMatchList.CsgoFirsts csgo = box.getCsgo_firsts();
        if (csgo != null) {
            flag(iv_left_win5, iv_right_win5, csgo.getFirst_to_5());
            flag(iv_left_win10, iv_right_win10, csgo.getFirst_to_10());
            flag(iv_left_wr1, iv_right_wr1, csgo.getFirst_half());
            flag(iv_left_wr2, iv_right_wr2, csgo.getSecond_half());
        }
        QLiveMatchList.Firsts f = box.getFirsts();
        if (f != null) {
            first(iv_left_blood, iv_right_blood, f.getFirst_blood(), m);
            first(iv_left_tower1, iv_right_tower1, f.getFirst_tower(), m);
            first(iv_left_kill10, iv_right_kill10, f.getTen_kill(), m);
            first(iv_left_kill5, iv_right_kill5, f.getFive_kill(), m);
            first(iv_left_rsh, iv_right_rsh, f.getRoshan(), m);
            first(iv_left_xl, iv_right_xl, f.getSmall_dragon(), m);
            first(iv_left_dl, iv_right_dl, f.getBaron(), m);
            first(iv_left_zz, iv_right_zz, f.getLord(), m);
            first(iv_left_bjk, iv_right_bjk, f.getTyrant(), m);
        }
        // Above 0 home leads, below 0 away leads; shown in thousands cut to one decimal (2570 -> 2.5k).
        List<QLiveMatchList.EcoPoint> points = box.getEco_points();
        // Only the newest economy point counts, and a null last point leaves both lead labels
        // hidden.
        if (points != null && !points.isEmpty() && points.get(points.size() - 1) != null) {
            int v = points.get(points.size() - 1).getV();
            // The absolute value is rounded DOWN: 999 gives "0.9k" under home, and -1234 gives
            // "1.2k" under away; a value of 0 shows neither label.
            String lead = BigDecimal.valueOf(Math.abs(v) / 1000.0).setScale(1, RoundingMode.DOWN).toPlainString() + "k";
            show(tv_ahead_home, v > 0);
            show(tv_ahead_away, v < 0);
            text(v > 0 ? tv_ahead_home : tv_ahead_away, lead);
        }
    }

    private static void flag(ImageView home, ImageView away, QLiveMatchList.HomeAway ha) {
        if (ha == null) {
            return;
        }
        // Each side shows only when its value is exactly 1; a null pair leaves both icons hidden,
        // as showEsports left them.
        show(home, ha.getHome() == 1);
        show(away, ha.getAway() == 1);
    }

    /**
     * teamId is the team that got there first ("0" or empty: nobody yet).
     */
    private static void first(ImageView home, ImageView away, String teamId, QLiveMatchList m) {
        if (TextUtils.isEmpty(teamId) || "0".equals(teamId)) {
            return;
        }
        // The team id is compared as a string with the match's home and away ids; an id that
        // matches neither shows nothing.
        if (TextUtils.equals(teamId, m.getHome_id())) {
            show(home, true);
        } else if (TextUtils.equals(teamId, m.getAway_id())) {
            show(away, true);
        }
    }

    private void showFollow() {
        if (attent_iv != null) {
            // The match counts as followed only when attented is exactly "1"; null or any other
            // value shows the outline icon.
            boolean followed = match != null && "1".equals(match.getAttented());
            attent_iv.setImageResource(followed ? R.mipmap.ic_favorite_pre : R.mipmap.ic_favorite);
        }
    }

    private void showAnnouncement() {
        MyUserInstance user = MyUserInstance.getInstance();
        // The notice comes from the user config held in MyUserInstance, and any missing link in
        // that chain hides the bar.
        String notice = user == null || user.getUserConfig() == null || user.getUserConfig().getConfig() == null
                ? null : user.getUserConfig().getConfig().getRoom_notice();
        show(linAnnouncement, !TextUtils.isEmpty(notice));
        text(tvAnnouncement, notice);
    }

    // ---------------------------------------------------------------- follow, share, vote

    private void toggleFollow() {
        // A fast repeat tap, a missing id or a failed login check sends nothing.
        if (isFastClick() || TextUtils.isEmpty(matchId) || !isLoggedIn(true)) {
            return;
        }
        // The request asks for the opposite of the current state: "1" sends "0", and anything else
        // sends "1". The value is held until the success callback.
        pendingAttend = match != null && "1".equals(match.getAttented()) ? "0" : "1";
        mQLitePresenter.attentMatch(matchId, sportId, pendingAttend, subSportId());
    }

    /**
     * Called only for a successful follow request.
     */
    @Override
    public void attentMatch(QLiveBaseResponse response) {
        // pendingAttend is cleared after use, so a callback with nothing pending changes nothing.
        if (pendingAttend == null) {
            return;
        }
        if (match != null) {
            // Only the local copy changes; the next setMatchInfo keeps it when the server sends no
            // follow state.
            match.setAttented(pendingAttend);
        }
        ToastUtils.showT("1".equals(pendingAttend) ? "关注成功" : "已取消关注");
        pendingAttend = null;
        showFollow();
        // The followed-match lists reload on this event.
        EventBus.getDefault().post(new AttendChangeEvent());
    }

    private void share() {
        if (match == null) {
            return;
        }
        // No live name is passed, so the names come from the team objects or fall back to 主队 and
        // 客队.
        String home = teamName(match.getHometeam(), null, "home", "主队");
        String away = teamName(match.getAwayteam(), null, "away", "客队");
        // Seconds times 1000 again; a time of 0 leaves the time part of the text empty.
        String time = match.getTime() > 0 ? DateUtil.allTimeToString(match.getTime() * 1000) : "";
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, leagueName(match) + " " + home + " VS " + away + " " + time);
        // If no app can handle the share, the user sees a toast and the screen does not crash.
        try {
            startActivity(Intent.createChooser(send, "分享赛事"));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showT("没有可分享的应用");
        }
    }

    private void vote(String side) {
        if (isFastClick() || TextUtils.isEmpty(matchId) || !isLoggedIn(true)) {
            return;
        }
        // The side is remembered so votRaceTeam can mark the matching button; a later vote before
        // the answer replaces it.
        pendingVote = side;
        // The sport id is sent here as a string, unlike in attentMatch.
        mQLitePresenter.votRaceTeam(String.valueOf(sportId), matchId, side);
    }

    @Override
    public void votRaceTeam(QLiveBaseResponse<QLiveMatchVot> response) {
        // On success, exactly one of the two buttons ends up selected: the home button when home
        // was voted, otherwise the away button, with home and away mapped to left and right by
        // sport.
        if (response != null && response.isSuccess()) {
            ToastUtils.showT("支持成功");
            boolean home = "home".equals(pendingVote);
            View homeView = homeOnLeft() ? v_like_left : v_like_right;
            View awayView = homeOnLeft() ? v_like_right : v_like_left;
            if (homeView != null) {
                homeView.setSelected(home);
            }
            if (awayView != null) {
                awayView.setSelected(!home);
            }
        } else {
            // A failed vote shows the server's message, or a generic text when the server sent
            // none.
            ToastUtils.showT(response == null || TextUtils.isEmpty(response.getMsg()) ? "操作失败" : response.getMsg());
        }
    }

    // ---------------------------------------------------------------- anchors

    private void initAnchors() {
        // With no anchor list view, anchorAdapter stays null and showAnchors only toggles
        // visibility.
        if (rv_anchor == null) {
            return;
        }
        rv_anchor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        anchorAdapter = new BaseQuickAdapter<QLiveUserRegist, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, QLiveUserRegist item) {
                if (item == null) {
                    return;
                }
                holder.setText(R.id.tv_name, item.getNick_name());
                ImageView avatar = holder.getView(R.id.iv_avatar);
                // Each bind ties the Glide load to this activity and shows the default image as a
                // placeholder while loading.
                Glide.with(QLiveMatchInfoActivity.this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren))
                        .load(item.getAvatar()).into(avatar);
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_match_anchor, parent);
            }
        };
        // An anchor on air opens the live room; otherwise the anchor's page (see the callbacks).
        anchorAdapter.setOnItemClickListener((adapter, view, position) -> {
            QLiveUserRegist anchor = adapter.getItem(position);
            // A tap on a missing anchor or one without an id, a quick repeat tap or a logged-out
            // user sends nothing.
            if (isFastClick() || anchor == null || TextUtils.isEmpty(anchor.getId()) || !isLoggedIn(true)) {
                return;
            }
            mQLitePresenter.getLiveByAnchor(anchor.getId());
        });
        rv_anchor.setAdapter(anchorAdapter);
    }

    private void showAnchors(List<QLiveUserRegist> anchors) {
        MyUserInstance user = MyUserInstance.getInstance();
        // When there is no user instance, anchors are shown; otherwise the config switch
        // isShowAnchorLive must be on.
        boolean visible = anchors != null && !anchors.isEmpty() && (user == null || user.isShowAnchorLive());
        show(v_anchor, visible);
        show(rv_anchor, visible);
        if (anchorAdapter != null) {
            // A copy of the list is submitted; when the anchors are hidden, an empty list is
            // submitted to clear the old rows.
            anchorAdapter.submitList(visible ? new ArrayList<>(anchors) : new ArrayList<>());
        }
    }

    @Override
    public void getLiveByAnchorLive(QLiveBaseResponse<QLiveHotLive> response) {
        // With no room data there is nothing to open, so nothing happens.
        if (response == null || response.getData() == null) {
            return;
        }
        // The event is posted first, then the player opens with the room under the studio_info
        // extra.
        EventBus.getDefault().post(new LiveItemCliclEvent());
        startActivity(new Intent(this, QLiveSuperPlayerActivity.class).putExtra("studio_info", response.getData()));
    }

    @Override
    public void getLiveByAnchorPerson(String anchorid) {
        // The anchor id is sent under both the data and the id extras.
        startActivity(new Intent(this, QLiveAnchorCenterFollowActivity.class).putExtra("data", anchorid).putExtra("id", anchorid));
    }

    // ---------------------------------------------------------------- tabs: quiz and games

    private void initTabs() {
        // Without a pager, no tabs are built: pagerAdapter stays null, so syncBoxTabs does
        // nothing, and the quiz and chat lists are never created.
        if (viewPager == null) {
            return;
        }
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return tabPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the fixed views held in tabPages; one is added to the container only
                // when it has no parent, so a page that is still attached is not added twice.
                View page = tabPages.get(position);
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages still in tabPages keep their index or move to a new one; removed game
                // pages return POSITION_NONE, so notifyDataSetChanged destroys them.
                int index = tabPages.indexOf(object);
                return index < 0 ? POSITION_NONE : index;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };

        // The quiz list is built even when quizzes are switched off, but it gets a tab only when
        // showQuiz is true.
        RecyclerView rvQuiz = new RecyclerView(this);
        rvQuiz.setLayoutManager(new LinearLayoutManager(this));
        quizAdapter = new QLiveQuizAdapter();
        quizAdapter.setFm(getSupportFragmentManager());
        // A placed vote shows on its row and in the balance once the list is read again.
        getSupportFragmentManager().setFragmentResultListener(QLiveQuizSubmitDialog.RESULT_VOTED, this, (key, result) -> loadQuiz());
        // A quiz closing its vote window reloads the list, so its buttons turn grey.
        quizAdapter.setOnFinishListener(this::loadQuiz);
        // An empty list shows 暂无竞猜 instead of blank space.
        quizAdapter.setStateViewEnable(true);
        quizAdapter.setStateView(emptyText("暂无竞猜"));
        rvQuiz.setAdapter(quizAdapter);
        if (showQuiz) {
            addTab("竞猜", rvQuiz, 0);
        }
        RecyclerView rvChat = new RecyclerView(this);
        // reverseLayout draws index 0 at the bottom, matching the newest-first order of chat.
        rvChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        // The adapter is built over the chat list, and every change to chat is followed by
        // notifyDataSetChanged.
        chatAdapter = new QLiveChatListAdapter(chat, "", "", "match", this);
        // A tap on the row of a room admin or expert (or any row, for an admin) opens a private chat.
        chatAdapter.setOnIClickListener((id, nickName, vipLevel) -> {
            if (!isFastClick()) MyUserInstance.getInstance().startChatActivity(this, true, id, nickName, false, QLiveChatActivity.class);
        });
        rvChat.setAdapter(chatAdapter);
        // Chat always gets a tab, placed after the quiz tab when that one is shown; its game
        // number 0 keeps loadBox from acting on it.
        addTab("聊天", rvChat, 0);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a tab requests its game; the quiz and chat tabs carry 0, so loadBox
                // skips them.
                loadBox(position);
            }
        });
        if (magic_indicator != null) {
            navigator = new CommonNavigator(this);
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView title = new SimplePagerTitleView(context);
                    title.setNormalColor(context.getResources().getColor(R.color.color_999999));
                    title.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                    title.setTextSize(16);
                    title.setText(tabTitles.get(index));
                    // A tap on a title moves the pager, and ViewPagerHelper keeps the indicator in
                    // step with swipes.
                    title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                    return title;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator is drawn under the titles; the selected tab shows only through
                    // title color.
                    return null;
                }
            });
            magic_indicator.setNavigator(navigator);
            ViewPagerHelper.bind(magic_indicator, viewPager);
        }
    }

    /**
     * All three lists are appended together, so one index means the same tab in each.
     */
    private void addTab(String title, View page, int boxNum) {
        tabTitles.add(title);
        tabPages.add(page);
        tabBoxes.add(boxNum);
    }

    /**
     * Esports: one tab per game played so far, rebuilt when the games change.
     */
    private void syncBoxTabs(QLiveMatchList m) {
        if (pagerAdapter == null) {
            return;
        }
        List<Integer> boxes = new ArrayList<>();
        if (isEsports() && m.getEsports() != null && m.getEsports().getBoxes() != null) {
            for (QLiveMatchList.Box box : m.getEsports().getBoxes()) {
                // Only positive, distinct game numbers are kept, then sorted: boxes 3, 1, 1, 0
                // give tabs for games 1 and 3.
                if (box != null && box.getBox_num() > 0 && !boxes.contains(box.getBox_num())) {
                    boxes.add(box.getBox_num());
                }
            }
            Collections.sort(boxes);
        }
        // The game tabs are the entries after the fixed quiz and chat tabs; when they already
        // match, nothing is rebuilt, so a timed refresh keeps the existing pages and their loaded
        // text.
        if (boxes.equals(tabBoxes.subList(fixedTabs, tabBoxes.size()))) {
            return;
        }
        // Game tabs are removed from the end back to the fixed tabs, and then the new set is
        // appended.
        while (tabPages.size() > fixedTabs) {
            int last = tabPages.size() - 1;
            tabTitles.remove(last);
            tabPages.remove(last);
            tabBoxes.remove(last);
        }
        // The old text views are forgotten, so a late game response for a removed tab finds no
        // target and is dropped.
        boxTexts.clear();
        for (int boxNum : boxes) {
            TextView text = emptyText("加载中…");
            text.setGravity(Gravity.START);
            ScrollView page = new ScrollView(this);
            page.addView(text);
            boxTexts.put(boxNum, text);
            addTab("第" + PQUtils.toChinese(boxNum) + "局", page, boxNum);
        }
        // Both the pager and the indicator are notified, since each reads the tab count on its
        // own.
        pagerAdapter.notifyDataSetChanged();
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }

    private void loadBox(int position) {
        // Out-of-range positions and tabs with game 0, the quiz and chat tabs, send nothing.
        if (position < 0 || position >= tabBoxes.size() || tabBoxes.get(position) <= 0 || mQLitePresenter == null) {
            return;
        }
        // Stored so the callback can place a response that lacks its own game number.
        pendingBox = tabBoxes.get(position);
        mQLitePresenter.getEsportsMatch(matchId, String.valueOf(pendingBox), subSportId());
    }

    @Override
    public void getEsportsMatch(QLiveBaseResponse<QLiveEMatch> response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }
        QLiveEMatch data = response.getData();
        // The response's own game number is preferred; otherwise the last requested one is used,
        // so after quick tab switches a response without a number lands on the newest tab.
        int boxNum = data.getMatch() != null && data.getMatch().getBox_num() > 0 ? data.getMatch().getBox_num() : pendingBox;
        // A game that no longer has a tab gives null, and the response is dropped.
        TextView text = boxTexts.get(boxNum);
        if (text != null) {
            text.setText(boxSummary(data));
        }
    }

    /**
     * One game as text: state and length, kills and towers per team, the firsts, and each
     * player's K/D/A, level and gold.
     */
    private String boxSummary(QLiveEMatch d) {
        // Team names come from the current match without live names; before any match is known,
        // the defaults are used.
        String home = match == null ? "主队" : teamName(match.getHometeam(), null, "home", "主队");
        String away = match == null ? "客队" : teamName(match.getAwayteam(), null, "away", "客队");
        StringBuilder sb = new StringBuilder();
        QLiveEMatch.EHeader header = d.getHeader();
        if (header != null) {
            // Header status 3 reads as ended, and any other value as in progress.
            sb.append(header.getStatus_id() == 3 ? "已结束" : "进行中");
            if (header.getLength() > 0) {
                // The length is in seconds: 754 gives 12:34.
                sb.append("  时长 ").append(String.format(Locale.CHINA, "%02d:%02d", header.getLength() / 60, header.getLength() % 60));
            }
            sb.append('\n');
        }
        if (d.getTeams() != null) {
            teamLine(sb, home, d.getTeams().getHome());
            teamLine(sb, away, d.getTeams().getAway());
        }
        QLiveEMatch.EMatch em = d.getMatch();
        // Firsts need the game's team ids to name a side, so they are skipped when either the
        // header firsts or the game block is missing.
        if (header != null && header.getFirsts() != null && em != null) {
            QLiveEMatch.Efirsts f = header.getFirsts();
            firstLine(sb, "一血", f.getBlood(), em, home, away);
            firstLine(sb, "一塔", f.getTower(), em, home, away);
            firstLine(sb, "小龙", f.getSmall_drake(), em, home, away);
            firstLine(sb, "大龙", f.getBig_drake(), em, home, away);
        }
        if (d.getPlayers_stats() != null) {
            playerLines(sb, d.getPlayers_stats().getBlue());
            playerLines(sb, d.getPlayers_stats().getRed());
        }
        // An empty builder means no section had data; otherwise trim drops the trailing newline
        // and the blank line that starts each player section.
        return sb.length() == 0 ? "暂无数据" : sb.toString().trim();
    }

    private static void teamLine(StringBuilder sb, String name, QLiveEMatch.ETeamsDetail t) {
        if (t == null) {
            return;
        }
        sb.append(name).append("  击杀 ").append(t.getScore()).append("  推塔 ").append(t.getTower());
        // The win marker is added only when win is exactly 1.
        if (t.getWin() == 1) {
            sb.append("  胜");
        }
        sb.append('\n');
    }

    private static void firstLine(StringBuilder sb, String label, int teamId, QLiveEMatch.EMatch m, String home, String away) {
        // Team ids here are ints: 0 or below means nobody yet, and an id that matches neither team
        // adds no line.
        if (teamId <= 0) {
            return;
        }
        if (teamId == m.getHome_id()) {
            sb.append(label).append("：").append(home).append('\n');
        } else if (teamId == m.getAway_id()) {
            sb.append(label).append("：").append(away).append('\n');
        }
    }

    private static void playerLines(StringBuilder sb, QLiveEMatch.EplayersTeam team) {
        if (team == null || team.getPlayers() == null) {
            return;
        }
        // Each side opens with a blank line and its Chinese team name, or an empty line when the
        // name is missing.
        sb.append('\n').append(team.getTeam() == null || team.getTeam().getName_zh() == null ? "" : team.getTeam().getName_zh()).append('\n');
        for (QLiveEMatch.Eplayers p : team.getPlayers()) {
            if (p != null) {
                // One row per player, for example "5/2/7  等级 18  经济 15000", ending with the
                // platform line separator from %n.
                sb.append(String.format(Locale.CHINA, "%d/%d/%d  等级 %d  经济 %d%n", p.getK(), p.getD(), p.getA(), p.getLevel(), p.getMoney()));
            }
        }
    }

    private void loadQuiz() {
        if (mQLitePresenter == null || TextUtils.isEmpty(matchId) || !showQuiz) {
            return;
        }
        // Every reload starts again with this match's quizzes, so the fallback in getQuizList can
        // run again.
        quizOfThisMatch = true;
        // The match id goes in the second argument here and in the third in the fallback request;
        // the other arguments are the same in both.
        mQLitePresenter.getQuizList(String.valueOf(sportId), matchId, "", "1", true, "0", "", "");
    }

    /**
     * Called only for a successful list. With no quiz for this match, the other matches' quizzes
     * of the sport are asked for once.
     */
    @Override
    public void getQuizList(QLiveBaseResponse<QLiveQuizList> response, boolean isRefresh) {
        List<QLiveQuiz> list = new ArrayList<>();
        if (response != null && response.getData() != null && response.getData().getList() != null) {
            list.addAll(response.getData().getList());
        }
        // Only the first empty answer triggers the fallback; the flag is cleared first, so an
        // empty fallback answer falls through and shows the empty view.
        if (list.isEmpty() && quizOfThisMatch) {
            quizOfThisMatch = false;
            mQLitePresenter.getQuizList(String.valueOf(sportId), "", matchId, "1", true, "0", "", "");
            return;
        }
        if (quizAdapter != null) {
            // The old rows' countdown timers are stopped before the new list replaces them.
            quizAdapter.cancelAllTimers();
            // The adapter is told whether the rows belong to this match or to other matches.
            quizAdapter.setCurMatch(quizOfThisMatch);
            quizAdapter.setHasCurMatch(quizOfThisMatch);
            quizAdapter.submitList(list);
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean isEsports() {
        // Any sport id other than 1 and 2 counts as esports.
        return sportId != 1 && sportId != 2;
    }

    /**
     * Basketball lists the away team first (left), the other sports the home team.
     */
    private boolean homeOnLeft() {
        return sportId != 2;
    }

    private String subSportId() {
        // Before any match data exists, no sub sport is sent; the esports block's value wins over
        // the match's own, and a value of 0 or less gives an empty string.
        if (match == null) {
            return "";
        }
        if (match.getEsports() != null && match.getEsports().getSub_sport_id() > 0) {
            return String.valueOf(match.getEsports().getSub_sport_id());
        }
        return match.getSub_sport_id() > 0 ? String.valueOf(match.getSub_sport_id()) : "";
    }

    private boolean isNotStarted(QLiveMatchList m) {
        // Esports reads status_id, and the other sports read status; in all three label tables,
        // code "1" is 未开赛.
        return isEsports() ? "1".equals(m.getStatus_id()) : "1".equals(m.getStatus());
    }

    private boolean isFinished(QLiveMatchList m) {
        if (isEsports()) {
            // The finished codes are esports status_id 3, basketball 10 and football 8, each
            // matching 完场 in its table.
            return "3".equals(m.getStatus_id());
        }
        return sportId == 2 ? "10".equals(m.getStatus()) : "8".equals(m.getStatus());
    }

    private String statusText(QLiveMatchList m) {
        if (isEsports()) {
            // A running esports match shows the current game and the minutes played instead of a
            // table label; 1530 in-play seconds add " 25'".
            if ("2".equals(m.getStatus_id())) {
                QLiveMatchList.Box box = currentBox(m);
                String label = "第" + PQUtils.toChinese(box == null ? 1 : box.getBox_num()) + "局";
                List<QLiveMatchList.BoxScore> scores = m.getBox_scores();
                if (scores != null && !scores.isEmpty() && scores.get(scores.size() - 1) != null) {
                    label += " " + PQUtils.parseInt(scores.get(scores.size() - 1).getInplay_seconds()) / 60 + "'";
                }
                return label;
            }
            return label(ESPORTS_STATUS, PQUtils.parseInt(m.getStatus_id()));
        }
        int status = PQUtils.parseInt(m.getStatus());
        if (sportId == 2) {
            String label = label(BASKETBALL_STATUS, status);
            // Periods in play get the period clock: 125 seconds left appends " 02:05".
            if (status == 2 || status == 4 || status == 6 || status == 8 || status == 9) {
                int seconds = PQUtils.parseInt(m.getPeriod_remaining_time());
                label += String.format(Locale.CHINA, " %02d:%02d", seconds / 60, seconds % 60);
            }
            return label;
        }
        String label = label(FOOTBALL_STATUS, status);
        // Football shows the minute only during the two halves, and only when it is positive.
        if ((status == 2 || status == 4) && m.getFootBallTime() > 0) {
            label += " " + m.getFootBallTime() + "'";
        }
        return label;
    }

    private static String label(String[] labels, int code) {
        // A code outside the table shows an empty label instead of throwing.
        return code >= 0 && code < labels.length ? labels[code] : "";
    }

    /**
     * The game with the highest number, i.e. the one being played or the last one.
     */
    private static QLiveMatchList.Box currentBox(QLiveMatchList m) {
        if (m.getEsports() == null || m.getEsports().getBoxes() == null) {
            return null;
        }
        QLiveMatchList.Box current = null;
        for (QLiveMatchList.Box box : m.getEsports().getBoxes()) {
            // Null boxes are skipped, and with equal numbers the first one found is kept.
            if (box != null && (current == null || box.getBox_num() > current.getBox_num())) {
                current = box;
            }
        }
        return current;
    }

    private String leagueName(QLiveMatchList m) {
        QLiveMatchList.MatchEvent e = m.getMatchevent();
        if (e != null) {
            // Esports prefers the abbreviation and the other sports the short Chinese name; both
            // orders end with the English name.
            String name = isEsports()
                    ? firstNonEmpty(e.getAbbr_zh(), e.getShort_name_zh(), e.getName_zh(), e.getName_en())
                    : firstNonEmpty(e.getShort_name_zh(), e.getName_zh(), e.getAbbr_zh(), e.getName_en());
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // The live entry's competition name is used unless it is the literal "comp".
        if (m.getLive() != null && !TextUtils.isEmpty(m.getLive().getComp()) && !"comp".equals(m.getLive().getComp())) {
            return m.getLive().getComp();
        }
        // The last fallback is a generic league label for football or basketball, and empty for
        // esports.
        return sportId == 1 ? "足球联赛" : (sportId == 2 ? "篮球联赛" : "");
    }

    /**
     * The team's name, else the live entry's name unless it is the literal placeholder, else the
     * default.
     */
    private String teamName(QLiveMatchList.Team team, String liveName, String placeholder, String fallback) {
        if (team != null) {
            // Same preference order as leagueName: the abbreviation first for esports, the short
            // Chinese name first otherwise.
            String name = isEsports()
                    ? firstNonEmpty(team.getAbbr_zh(), team.getShort_name_zh(), team.getName_zh(), team.getName_en())
                    : firstNonEmpty(team.getShort_name_zh(), team.getName_zh(), team.getAbbr_zh(), team.getName_en());
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (!TextUtils.isEmpty(liveName) && !placeholder.equals(liveName)) {
            return liveName;
        }
        return fallback;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        // Returns null when every value is empty, which callers then treat as missing.
        return null;
    }

    private void team(ImageView logo, TextView name, String teamName, String logoUrl) {
        text(name, teamName);
        if (logo != null) {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(logoUrl).into(logo);
        }
    }

    private static String join(List<Integer> values) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Integer value : values) {
            // Values are separated by spaces, and null entries show as 0: [25, null, 30] gives "25
            // 0 30".
            sb.append(sb.length() == 0 ? "" : " ").append(value == null ? 0 : value);
        }
        return sb.toString();
    }

    private TextView emptyText(String text) {
        TextView view = new TextView(this);
        // 16dp is converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.color_999999));
        view.setText(text);
        return view;
    }

    private static void text(TextView view, CharSequence text) {
        if (view != null) {
            // Null text becomes empty, so an old value is cleared rather than kept.
            view.setText(text == null ? "" : text);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views give up their space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (quizAdapter != null) {
            // Quiz countdowns are stopped so they do not fire after the screen is gone.
            quizAdapter.cancelAllTimers();
        }
        if (chatListener != null) {
            // Removing the listener and leaving the group pair with joinChat, and both are skipped
            // when no room id was given.
            V2TIMManager.getInstance().removeSimpleMsgListener(chatListener);
            V2TIMManager.getInstance().quitGroup(matchroomID, null);
        }
        super.onDestroy();
    }
}
