/*
 * Shows one match's header (kickoff time, status, team logos and names, league) above a paged list
 * of expert plans for that match, and lets a logged-in user open or buy a plan. Each
 * getPlansByMatch response from the presenter refreshes the whole header and then appends or
 * replaces plans; load-more works out the next page from the adapter's item count. Buying runs in
 * steps: the adapter's buy tap stores planId and requests free claims, getMyFreeClaims opens a
 * selection dialog, the dialog calls purchasePlan, and success posts a PlanPurchaseEvent that this
 * activity also receives to mark the plan bought. For matches not yet started, a CountDownTimer
 * counts down to kickoff and then asks the presenter for match info.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.ql.lib.utils.PQUtils;
import com.ql.lib.widget.MarqueeTextView;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_dialog.SchemeBuySelectDialog;
import com.ql.shor.qlive_eventbus.PlanPurchaseEvent;
import com.ql.shor.qlive_model.qlive_entity.FreeClaimsData;
import com.ql.shor.qlive_model.qlive_entity.MaterMatchData;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.RedFormPlans;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSchemeExpertPlanAdapter;
import com.ql.shor.qlive_util.DateUtil;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.ql.shor.qlive_util.VerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterMatchInfoActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {


    @BindView(R.id.start_time_tv)
    TextView start_time_tv;
    @BindView(R.id.match_status)
    TextView tv_match_status;
    @BindView(R.id.matcg_name_tv)
    TextView tv_league_name;

    @BindView(R.id.leftteam_iv)
    CircleImageView leftteam_iv;
    @BindView(R.id.rightteam_iv)
    CircleImageView rightteam_iv;
    @BindView(R.id.rightteam_tv)
    MarqueeTextView rightteam_tv;
    @BindView(R.id.leftteam_tv)
    MarqueeTextView leftteam_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_top)
    ImageView rlTop;
    @BindView(R.id.rv)
    RecyclerView rv_plan;
    @BindView(R.id.rl_nothing)
    FrameLayout rl_nothing;

    /**
     * Recreated on every free-claims result; the previous one is dismissed first.
     */
    SchemeBuySelectDialog buySelectDialog;
    QLiveSchemeExpertPlanAdapter expertPlanAdapter;
    /**
     * 赛事ID
     */
    private String matchId = "";
    /**
     * 猜赛房ID
     */
    private String matchroomID;

    // 足球还是篮球(2=篮球，其他=足球)
    private int sportId = 0;
    /**
     * Plan chosen by the latest buy tap. The dialog callback and the success event read it later,
     * so a second tap before the purchase finishes replaces it.
     */
    private String planId = "";
    /**
     * Match data from the latest successful response. It stays null until one arrives, which keeps
     * setBasketBallTime and the countdown refetch from running.
     */
    private MaterMatchData match;
    /**
     * The same list instance is handed to the adapter: page 1 replaces its contents, later pages
     * append, and purchase updates edit items in place.
     */
    private ArrayList<RedFormPlans> expertPlans = new ArrayList<>();
    /**
     * Held so onDestroy can cancel it and stop ticks after the screen closes.
     */
    private CountDownTimer notifySchedulTimer;
    /**
     * Page of the most recent request. When it is 1, a response clears the list and may show the
     * empty view.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_plan_match;
    }


    @Override
    protected void initData() {
        // Requests page 1 with 20 plans per page. matchId starts empty and is filled from the
        // intent in initQLiteView.
        mQLitePresenter.getPlansByMatch(page, 20, matchId);
    }


    @Override
    protected void initQLiteView() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.iv_back_plan).setOnClickListener(view -> {
            finish();
        });

        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        ImmersionBar.hideStatusBar(getWindow());

        // The presenter is created here, so every later call through mQLitePresenter depends on
        // this method having run.
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        hideBaseTitle(true);
        Intent intent = getIntent();
        matchroomID = intent.getStringExtra("matchroomID");
        if (intent.getExtras().containsKey("match_id")) {
            matchId = intent.getStringExtra("match_id");
        }
        if (intent.getExtras().containsKey("sport_id")) {
            sportId = intent.getIntExtra("sport_id", 0);
        }
        if (sportId == 2) {
            // Basketball room ids get a single "basketball_" prefix: "123" becomes
            // "basketball_123", and an id that already contains the prefix is left as is.
            if (!matchroomID.contains("basketball_")) {
                matchroomID = "basketball_" + matchroomID;
            }

            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_basketball);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setBackgroundResource(R.mipmap.match_info_bg_football);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plan.setLayoutManager(linearLayoutManager);
        // Built once, so a repeated call keeps the same adapter, list and listeners.
        if (expertPlanAdapter == null) {
            expertPlanAdapter = new QLiveSchemeExpertPlanAdapter();
            expertPlanAdapter.setFragmentManager(getSupportFragmentManager());
            // Stores the plan before the free-claims request so that getMyFreeClaims and the later
            // purchase use it. price travels with the request and comes back in that callback.
            expertPlanAdapter.setOnClickBuy((planId, price) -> {
                MasterMatchInfoActivity.this.planId = planId;
                mQLitePresenter.getMyFreeClaims(price);
            });
            expertPlanAdapter.submitList(expertPlans);
            expertPlanAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Visitors who are not logged in only get a toast. Logged-in users open the buy
                // screen with the plan id passed as a string.
                if (MyUserInstance.getInstance().visitorIsLogin()) {
                    startActivity(new Intent(MasterMatchInfoActivity.this, QLiveSchemeBuyActivity.class).putExtra("plan_id", "" + expertPlans.get(position).getPlan_id()));
                } else {
                    ToastUtils.showT(getResources().getString(R.string.no_login_tip));
                }

            });

        }
        rv_plan.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        int decorationCount = rv_plan.getItemDecorationCount();
        // Adds the spacing decoration only when none exists, so the gaps do not stack.
        if (decorationCount <= 0) {
            rv_plan.addItemDecoration(new VerticalDecoration(this));
        }
        rv_plan.setHasFixedSize(false);
        rv_plan.setAdapter(expertPlanAdapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int itemCount = expertPlanAdapter.getItemCount();
                // An exact multiple of 20 items requests the next page: 40 items gives fullPages 2,
                // remainder 0, page 3. Fewer than 20 items requests page 1 again (5 gives page 1),
                // which clears and refills the list. A remainder above 20 items uses fullPages + 2 (45
                // gives page 4).
                int fullPages = itemCount / 20;
                int remainder = expertPlanAdapter.getItemCount() % 20;
                if (fullPages > 0 && remainder > 0) {
                    page = fullPages + 2;
                } else {
                    page = fullPages + 1;
                }

                mQLitePresenter.getPlansByMatch(page, 20, matchId);
            }
        });
    }

    /**
     * Turns the milliseconds left, as passed by onTick, into an HH:mm:ss status. Example: 3725000
     * ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, shown as "01:02:05". Values of 0 or less
     * skip the division by 1000, and hours above 99 print more than two digits.
     */
    private void formatSeconds(long timeSecond) {
        long hours = 0L;
        long minutes = 0L;
        long seconds = timeSecond;
        if (timeSecond > 0) {
            seconds = timeSecond / 1000;
        }
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
        }
        String secondsStr = "" + seconds;
        String minStr = "" + minutes;
        String hourStr = "" + hours;
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        }
        if (minutes < 10) {
            minStr = "0" + minutes;
        }
        if (hours < 10) {
            hourStr = "0" + hours;
        }

        if (null != tv_match_status) {
            tv_match_status.setText("距离比赛开始 " + hourStr + ":" + minStr + ":" + secondsStr);
        }
    }

    /**
     * Status "0" starts the kickoff countdown, and "1" shows elapsed playing time from
     * DateUtil.getRemainingTime2. Any other status clears the text rather than showing an ended
     * label as football does.
     */
    private void setBasketBallTime(MaterMatchData matData) {
        //篮球
        if (match == null) {
            return;
        }
        if (TextUtils.equals(matData.getEvent_status(), "0")) {//0:未开赛;
            tv_match_status.setText("未开赛");
            startCountdown();

        } else if (TextUtils.equals(matData.getEvent_status(), "1")) {// 1:进行中;
            tv_match_status.setText("进行中" + " " + DateUtil.getRemainingTime2(matData.getMatch_time()));

        } else {
            tv_match_status.setText("");
        }
    }

    /**
     * Uses the same status codes as basketball, but here the in-play time is computed as now minus
     * kickoff, in milliseconds.
     */
    private void setFootBallTime(MaterMatchData matData) {
        //足球
        if (TextUtils.equals(matData.getEvent_status(), "0")) {//0:未开赛;
            tv_match_status.setText("未开赛");
            startCountdown();

        } else if (TextUtils.equals(matData.getEvent_status(), "1")) {// 1:进行中;
            long nowTime = System.currentTimeMillis();
            long matchTime = DateUtil.date2TimeStamp(matData.getMatch_time());
            long diff = nowTime - matchTime;
            String times = "";
            // A zero or negative gap, such as a kickoff time ahead of the device clock, leaves the
            // time blank.
            if (diff > 0) {
                times = DateUtil.getRemainingTime(String.valueOf(diff), 0);
            }
            tv_match_status.setText("进行中" + " " + times);
        } else {
            tv_match_status.setText("已结束");//2:已结束。
        }
    }

    /**
     * Computes the milliseconds until kickoff from the current GMT+8 time string and the match
     * time. It then either schedules a refetch or starts a one-second countdown.
     */
    private void startCountdown() {
        long diffTime = 0;
        try {


            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));//北京时间
            Date now = sdf.parse(PQUtils.getTimeStrGMT8());
            long nowTime = now.getTime();
            long matchTime = DateUtil.date2TimeStamp(match.getMatch_time());
            diffTime = matchTime - nowTime;
        } catch (ParseException | NullPointerException parseException) {
            parseException.printStackTrace();

        }
        // Zero, whether from an exact kickoff or a failed calculation, shows 00:00:00 and asks for
        // match info again after 5000 ms instead of starting a timer.
        if (diffTime == 0L) {
            tv_match_status.setText("距离比赛开始 " + "00:00:00");
            if (match != null)
                tv_match_status.postDelayed(() -> {
                    if (null != match) {
                        if (mQLitePresenter != null) {
                            mQLitePresenter.getMatchInfo(matchId, sportId, "");
                        } else {
                            return;
                        }
                    }


                }, 5 * 1000);
        } else {
            // Ticks every 1000 ms. onTick receives the milliseconds remaining. A timer from an
            // earlier page load is cancelled first, so only one runs.
            if (notifySchedulTimer != null) {
                notifySchedulTimer.cancel();
            }
            notifySchedulTimer = new CountDownTimer(diffTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Ticks can arrive after the activity starts closing; they are dropped so the
                    // views are not updated.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    formatSeconds(l);
                }

                @Override
                public void onFinish() {
                    cancel();
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    //倒计时结束，重新获取赛事信息
                    if (match != null) {
                        mQLitePresenter.getMatchInfo(matchId, sportId, "");
                    }


                }
            };
            notifySchedulTimer.start();
        }
    }


    @Override
    public void getPlansByMatch(QLiveBaseResponse<MaterMatchData> materMatchData) {
        // Both are stopped because the same callback answers the first load and every load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (materMatchData != null && materMatchData.isSuccess() && materMatchData.getData() != null) {
            //获取赛程信息，填充进当前页面的对应显示位置。
            match = materMatchData.getData();
            expertPlanAdapter.setLeagueName(match.getLeague_name());
            expertPlanAdapter.setHomeName(match.getHome_team_name());
            expertPlanAdapter.setAwayName(match.getAway_team_name());
            expertPlanAdapter.setMatch_type(match.getMatch_type());
            expertPlanAdapter.setMatch_time(match.getMatch_time());
            expertPlanAdapter.setEventStatus(match.getEvent_status());//比赛状态
            // sportId and matchId are replaced by the server's values, so later load-more
            // requests, refetches and layout choices use them.
            sportId = PQUtils.parseInt(match.getMatch_type());
            matchId = match.getMatch_id();
            start_time_tv.setText(DateUtil.allTimeToString(DateUtil.date2TimeStamp(match.getMatch_time())) + " 开赛");
            //进行中
            if (TextUtils.equals(match.getEvent_status(), "1")) {
                // score_tv only changes for status "1"; other statuses leave whatever text it
                // already held.
                score_tv.setText("VS");
            }
            if (sportId == 2) {
                setBasketBallTime(match);
            } else {
                setFootBallTime(match);
            }
            //主队
            String home_name = match.getHome_team_name();
            home_name = home_name + "(主)";
            String home_logo_url = match.getHome_logo_url();
            // For sportId 2 the home team goes on the right and the away team on the left; other
            // sports use the opposite sides.
            if (sportId == 2) {
                //篮球主队
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(home_logo_url).into(rightteam_iv);
                rightteam_tv.setText(home_name);

            } else {
                //其他主队
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(home_logo_url).into(leftteam_iv);
                leftteam_tv.setText(home_name);
            }

            //客队：
            String away_name = match.getAway_team_name();
            away_name = away_name + "(客)";
            String away_logo_url = match.getAway_logo_url();
            if (sportId == 2) {
                //篮球客队
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(away_logo_url).into(leftteam_iv);
                leftteam_tv.setText(away_name);

            } else {
                //其他客队
                Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren)).load(away_logo_url).into(rightteam_iv);
                rightteam_tv.setText(away_name);
            }

            //联赛名称
            tv_league_name.setText(match.getLeague_name());
            //设置专家计划
            if (materMatchData.getData().getPlans() != null && materMatchData.getData().getPlans().getList() != null) {
                List<RedFormPlans> plans = materMatchData.getData().getPlans().getList();
                if (!plans.isEmpty()) {
                    rl_nothing.setVisibility(View.GONE);
                    // Page 1 replaces the list; later pages append.
                    if (page == 1) {
                        expertPlans.clear();
                    }
                    expertPlans.addAll(plans);
                    expertPlanAdapter.submitList(expertPlans);
                } else {
                    // An empty later page changes nothing, so earlier plans stay visible; the
                    // empty view is only shown for page 1.
                    if (page == 1) {
                        rl_nothing.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (page == 1) {
                    rl_nothing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed or empty response on a later page keeps the current list.
            if (page == 1) {
                rl_nothing.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void purchasePlan(QLiveBaseResponse response) {
        // Success is announced through EventBus, and this activity's own subscriber then marks the
        // plan bought. User info is refreshed afterwards.
        if (response.isSuccess()) {
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId));
            ToastUtils.showT("购买成功,专家方案已解锁.");
            mQLitePresenter.getUserInfo();
        }
    }

    @Override
    public void getMyFreeClaims(String price, QLiveBaseResponse<FreeClaimsData> response) {
        // Defaults to "0" free claims when the request failed or returned no value.
        String free_claims = "0";
        if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getFree_claims())) {
            free_claims = response.getData().getFree_claims();
        }
        // Dismisses any dialog still showing, so only the newest plan and price are offered.
        if (null != buySelectDialog && buySelectDialog.isShowing()) {
            buySelectDialog.dismiss();
        }
        buySelectDialog = SchemeBuySelectDialog.newInstance(free_claims, price);
        // Confirming sends planId as it is at tap time, along with the same price and the user's
        // choice to use a free claim.
        buySelectDialog.setOnClickBtn(isSelectedFreeClaims -> mQLitePresenter.purchasePlan(planId, price, isSelectedFreeClaims));
        buySelectDialog.show(getSupportFragmentManager());
    }

    /**
     * Delivered on the main thread because it edits the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlanPurchaseEvent(PlanPurchaseEvent event) {
        if (!TextUtils.isEmpty(event.planId)) {
            updateItemPurchaseStatus(event.planId);
        }
    }

    /**
     * 更新item购买状态
     */
    private void updateItemPurchaseStatus(String planId) {
        if (expertPlans == null || expertPlans.isEmpty()) {
            return;
        }
        boolean notify = false;
        for (int i = 0; i < expertPlans.size(); i++) {
            RedFormPlans item = expertPlans.get(i);
            if (item == null) {
                continue;
            }
            // Every item with a matching id is set to purchased "1", and the adapter is
            // resubmitted only if at least one item changed.
            if (TextUtils.equals(planId, item.getPlan_id())) {
                item.setIs_purchased("1");
                expertPlans.set(i, item);
                notify = true;
            }
        }
        if (notify) {
            expertPlanAdapter.submitList(expertPlans);
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        dismissQLiveLoading();
    }

    @Override
    protected void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        dismissQLiveLoading();
        // Cancelling stops further onTick and onFinish calls. Unregistering follows, so no
        // purchase event reaches a destroyed activity.
        if (notifySchedulTimer != null) {
            notifySchedulTimer.cancel();
            notifySchedulTimer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
