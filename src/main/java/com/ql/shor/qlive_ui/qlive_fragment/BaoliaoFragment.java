/*
 * initView registers for EventBus, creates and attaches the presenter and wires the tabs and
 * filters. It then asks for the ranking preview and the all-sport match strip, and adds the scheme
 * child fragment. The monthly ranking is only requested once its tab is first opened. The
 * presenter's callbacks fill rankList, and showRank splits it into the podium and the list rows.
 * rankPage, rankRequesting and subscribingUserId carry state between each request and its response
 * or error. The EventBus handlers reselect the plan tab or reload the ranking, and onDestroy
 * unregisters.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_eventbus.SwitchRedformEvent;
import com.ql.shor.qlive_model.qlive_entity.MonthlyRankAvatar;
import com.ql.shor.qlive_model.qlive_entity.MonthlyRankData;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.RedFormMatch;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.MasterInfoActivity;
import com.ql.shor.qlive_ui.qlive_activity.MasterListActivity;
import com.ql.shor.qlive_ui.qlive_activity.MasterMatchInfoActivity;
import com.ql.shor.qlive_ui.qlive_adapter.ItemMasterRankAdapter;
import com.ql.shor.qlive_ui.qlive_adapter.MasterAvatarAdapter;
import com.ql.shor.qlive_util.DateUtil;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 爆料 (home tab 0): the experts' plans (QLiveSchemeFragment) filtered by sport, above them the
 * matches that have plans (each opens MasterMatchInfoActivity) and the ranking preview (opens the
 * ranking tab); the monthly expert ranking; and the way into the expert lists (MasterListActivity).
 */
public class BaoliaoFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {
    /**
     * These are indices into the {tvTabPlan, tvTabRank} array that selectTab highlights, so they
     * must follow that order.
     */
    private static final int TAB_PLAN = 0;
    private static final int TAB_RANK = 1;
    /**
     * Used for both ranking and match requests. A ranking page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    private TextView tvTabPlan;
    private TextView tvTabRank;
    private View llPlan;
    private View llRank;
    /**
     * The index of each view is the match_type it sends: all, football and basketball in that
     * order.
     */
    private TextView[] tvMatchTypes;
    /**
     * The index of each view is the rankType sent to the presenter and to ItemMasterRankAdapter.
     */
    private TextView[] tvRankTypes;
    /**
     * There are three podium slots, and their count is how many leading ranking entries are kept
     * out of the list.
     */
    private View[] vTops;
    private View vRankNothing;
    private SmartRefreshLayout refreshRank;

    private QLiveSchemeFragment schemeFragment;
    private ItemMasterRankAdapter rankAdapter;
    private final MasterAvatarAdapter previewAdapter = new MasterAvatarAdapter();
    private final MatchAdapter matchAdapter = new MatchAdapter();
    /** The whole ranking as loaded: the first three sit on the podium, the rest in the list. */
    private final List<MonthlyRankData> rankList = new ArrayList<>();
    /**
     * These are the entries after the podium, in the order they are shown. The item click indexes
     * into this list.
     */
    private final List<MonthlyRankData> rankRows = new ArrayList<>();
    private int rankType = 0;
    /**
     * The page last requested. It is set before the response arrives and stepped back when that
     * page fails.
     */
    private int rankPage = 1;
    /**
     * Set on the first ranking request and never cleared here. It gates the lazy load in selectTab
     * and the reload on login change.
     */
    private boolean rankLoaded = false;
    /**
     * True from loadRank until its response or error. It tells onQLiveErrorCathed whether the
     * failure was a ranking page.
     */
    private boolean rankRequesting = false;
    /**
     * The id of the last subscribe tap. The response is matched to rows by this id, not by
     * anything it carries.
     */
    private String subscribingUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoliao;
    }

    @Override
    protected void initView(View view) {
        // The check keeps a repeated initView from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter must exist before the first presenter call further down.
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);

        tvTabPlan = view.findViewById(R.id.tv_tab_plan);
        tvTabRank = view.findViewById(R.id.tv_tab_rank);
        llPlan = view.findViewById(R.id.ll_plan);
        llRank = view.findViewById(R.id.ll_rank);
        vRankNothing = view.findViewById(R.id.v_rank_nothing);
        refreshRank = view.findViewById(R.id.refresh_rank);
        tvMatchTypes = new TextView[]{view.findViewById(R.id.tv_type_all),
                view.findViewById(R.id.tv_type_football), view.findViewById(R.id.tv_type_basketball)};
        tvRankTypes = new TextView[]{view.findViewById(R.id.tv_rank_rate),
                view.findViewById(R.id.tv_rank_lian), view.findViewById(R.id.tv_rank_pop)};
        vTops = new View[]{view.findViewById(R.id.v_top1), view.findViewById(R.id.v_top2), view.findViewById(R.id.v_top3)};

        tvTabPlan.setOnClickListener(v -> selectTab(TAB_PLAN));
        tvTabRank.setOnClickListener(v -> selectTab(TAB_RANK));
        view.findViewById(R.id.tv_master_list).setOnClickListener(v -> {
            if (isFastClick()) return;
            startActivity(new Intent(getActivity(), MasterListActivity.class).putExtra("index", 0));
        });

        // The filter is the plan's match_type: "0" every sport, "1" football, "2" basketball.
        for (int i = 0; i < tvMatchTypes.length; i++) {
            // A per-iteration copy, because the lambda needs an effectively final index.
            final int matchType = i;
            tvMatchTypes[i].setOnClickListener(v -> {
                if (isFastClick()) return;
                highlight(tvMatchTypes, matchType);
                if (schemeFragment != null) {
                    // The scheme list and the match strip are both refiltered with the same type,
                    // so they show the same sport.
                    schemeFragment.setParams(String.valueOf(matchType), "0");
                }
                presenter.getRedformMatchs(1, PAGE_SIZE, String.valueOf(matchType), "");
            });
        }
        highlight(tvMatchTypes, 0);

        // The ranking kinds follow ItemMasterRankAdapter: 0 red-order rate, 1 winning streak,
        // 2 popularity.
        for (int i = 0; i < tvRankTypes.length; i++) {
            final int type = i;
            tvRankTypes[i].setOnClickListener(v -> {
                // Tapping the kind already shown does nothing. Any other kind reloads the ranking
                // from page 1.
                if (isFastClick() || rankType == type) return;
                rankType = type;
                highlight(tvRankTypes, type);
                loadRank(1);
            });
        }
        highlight(tvRankTypes, 0);
        // This runs after refreshRank is found above, because initRankList sets its listeners.
        initRankList(view.findViewById(R.id.rv_rank));
        RecyclerView rvPreview = view.findViewById(R.id.rv_rank_preview);
        rvPreview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPreview.setAdapter(previewAdapter);
        // Tapping the preview opens the ranking tab, which triggers the first ranking load if
        // there has been none.
        view.findViewById(R.id.ll_rank_preview).setOnClickListener(v -> selectTab(TAB_RANK));
        RecyclerView rvMatch = view.findViewById(R.id.rv_match);
        rvMatch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMatch.setAdapter(matchAdapter);
        matchAdapter.setOnItemClickListener((adapter, v, position) -> {
            RedFormMatch match = matchAdapter.getItem(position);
            if (isFastClick() || match == null) return;
            // A match_type of "2" sends sport 2; anything else is treated as 1. The room id is
            // "matchroom_" plus the match id, so match 123 gives "matchroom_123".
            startActivity(new Intent(getActivity(), MasterMatchInfoActivity.class).putExtra("match_id", match.getMatch_id())
                    .putExtra("sport_id", "2".equals(match.getMatch_type()) ? 2 : 1)
                    .putExtra("matchroomID", "matchroom_" + match.getMatch_id()));
        });
        // The preview and the all-sport match strip load now, while the ranking waits for its tab.
        presenter.getMonthlyRankingPreview();
        presenter.getRedformMatchs(1, PAGE_SIZE, "0", "");

        // The guard means at most one scheme fragment is added per fragment instance.
        if (schemeFragment == null) {
            schemeFragment = QLiveSchemeFragment.Companion.newInstance("", "");
            getChildFragmentManager().beginTransaction().add(R.id.fl_scheme, schemeFragment).commitAllowingStateLoss();
        }
        // Starting on the plan tab means the ranking is not requested yet.
        selectTab(TAB_PLAN);
    }

    private void initRankList(RecyclerView rvRank) {
        rankAdapter = new ItemMasterRankAdapter();
        // The kind is set before the list is submitted, so the rows draw the right metric.
        rankAdapter.setType(rankType);
        rankAdapter.submitList(rankRows);
        // Subscribing needs a login. The id is stored before the request so subscribeMaster can
        // find the row.
        rankAdapter.setOnBtnClick(item -> {
            if (isFastClick() || item == null) return;
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            subscribingUserId = item.getUser_id();
            presenter.subscribeMaster(item.getUser_id());
        });
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions count from the first row after the podium, so position 0 is rankList entry
            // 3.
            if (position < rankRows.size()) {
                openMaster(rankRows.get(position));
            }
        });
        rvRank.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvRank.setNestedScrollingEnabled(false);
        rvRank.setAdapter(rankAdapter);

        // Pull-to-refresh reloads page 1, and load-more asks for the page after rankPage.
        refreshRank.setOnRefreshListener(refreshLayout -> loadRank(1));
        refreshRank.setOnLoadMoreListener(refreshLayout -> loadRank(rankPage + 1));
    }

    private void selectTab(int tab) {
        boolean plan = tab == TAB_PLAN;
        llPlan.setVisibility(plan ? View.VISIBLE : View.GONE);
        llRank.setVisibility(plan ? View.GONE : View.VISIBLE);
        highlight(new TextView[]{tvTabPlan, tvTabRank}, tab);
        // The ranking is fetched the first time its tab is opened.
        if (!plan && !rankLoaded) {
            loadRank(1);
        }
    }

    private void highlight(TextView[] views, int selected) {
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(getResources().getColor(i == selected ? R.color.color_race_tab_select : R.color.color_666666));
        }
    }

    private void loadRank(int page) {
        // rankLoaded is set even if the request then fails, so selectTab does not retry it by
        // itself.
        rankLoaded = true;
        rankRequesting = true;
        // The response reads rankPage to decide between replacing the list and appending to it.
        rankPage = page;
        presenter.getMonthlyRanking(page, PAGE_SIZE, rankType);
    }

    @Override
    public void getMonthlyRanking(QLiveBaseResponse<QLivePageInfo<MonthlyRankData>> response) {
        rankRequesting = false;
        // Both are finished because either a refresh or a load-more may be the one in progress.
        refreshRank.finishRefresh();
        refreshRank.finishLoadMore();
        List<MonthlyRankData> list = null;
        if (response != null && response.isSuccess() && response.getData() != null) {
            list = response.getData().getList();
        }
        // Page 1 replaces the list even when it failed, which leaves the ranking empty. Later
        // pages append.
        if (rankPage == 1) {
            rankList.clear();
        }
        if (list != null) {
            rankList.addAll(list);
        }
        // A short page is the last one; a later page that fails is asked for again next time.
        if (list == null || list.size() < PAGE_SIZE) {
            if (list == null && rankPage > 1) {
                rankPage--;
            }
            // Load-more stays off until a full page comes back. For example, 20 rows enable it,
            // while 7 rows or a failure disable it.
            refreshRank.setEnableLoadMore(false);
        } else {
            refreshRank.setEnableLoadMore(true);
        }
        showRank();
    }

    @Override
    public void getMonthlyRankingPreview(QLiveBaseResponse<MonthlyRankAvatar> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            // Only a successful response replaces the preview. A failure keeps what was shown.
            previewAdapter.submitList(response.getData().getAvatars());
        }
    }

    @Override
    public void getRedformMatchs(QLiveBaseResponse<QLivePageInfo<RedFormMatch>> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            matchAdapter.submitList(response.getData().getList());
        }
    }

    private void showRank() {
        // Slot i shows entry i or is hidden. With two entries, the third slot is hidden and the
        // list is empty.
        for (int i = 0; i < vTops.length; i++) {
            bindTop(vTops[i], i < rankList.size() ? rankList.get(i) : null);
        }
        rankRows.clear();
        // For example, 25 entries put 0 to 2 on the podium and 22 rows in the list.
        if (rankList.size() > vTops.length) {
            rankRows.addAll(rankList.subList(vTops.length, rankList.size()));
        }
        rankAdapter.setType(rankType);
        // The adapter gets a copy, because rankRows is cleared and refilled in place on every
        // call.
        rankAdapter.submitList(new ArrayList<>(rankRows));
        // The empty view depends on the whole ranking, so even a podium of one hides it.
        vRankNothing.setVisibility(rankList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One podium place: avatar, name and the metric of the ranking shown. An empty place is hidden.
     */
    private void bindTop(View top, MonthlyRankData data) {
        if (data == null) {
            // INVISIBLE keeps the slot's space so the other places do not shift. Clearing the
            // listener stops a tap from opening an old entry.
            top.setVisibility(View.INVISIBLE);
            top.setOnClickListener(null);
            return;
        }
        top.setVisibility(View.VISIBLE);
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                .load(data.getHeadurl()).into((ImageView) top.findViewById(R.id.iv_avatar));
        ((TextView) top.findViewById(R.id.tv_name)).setText(data.getNickname());
        String rate;
        // The metric follows rankType. For example, rankType 1 with a streak of 5 shows "连红 5".
        if (rankType == 0) {
            rate = "红单率 " + data.getRed_order_rate() + "%";
        } else if (rankType == 1) {
            rate = "连红 " + data.getLian_hong();
        } else {
            rate = "人气值 " + data.getTotal_popularity();
        }
        ((TextView) top.findViewById(R.id.tv_rate)).setText(rate);
        top.setOnClickListener(v -> openMaster(data));
    }

    private void openMaster(MonthlyRankData data) {
        // Opening an expert needs a login, the same as subscribing.
        if (isFastClick() || data == null) return;
        if (!MyUserInstance.getInstance().visitorIsLogin()) {
            ToastUtils.showT(getResources().getString(R.string.no_login_tip));
            return;
        }
        startActivity(new Intent(getActivity(), MasterInfoActivity.class).putExtra("user_id", data.getUser_id()));
    }

    @Override
    public void subscribeMaster(QLiveBaseResponse result) {
        // A failed subscribe leaves every row as it was.
        if (result == null || !result.isSuccess()) return;
        boolean isModify = false;
        // Every row with the tapped user id flips between "1" and "0" locally, with no reload.
        for (MonthlyRankData item : rankList) {
            if (item != null && TextUtils.equals(subscribingUserId, item.getUser_id())) {
                if ("1".equals(item.getIs_subscribed())) {
                    item.setIs_subscribed("0");
                    ToastUtils.showT("取消订阅成功.");
                } else {
                    item.setIs_subscribed("1");
                    ToastUtils.showT("订阅成功.");
                }
                isModify = true;
            }
        }
        if (isModify) {
            // Redraws the podium and the list so the button states follow the flip.
            showRank();
        }
    }

    /**
     * The home screen switches to this tab; the plans are shown and loaded again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchRedform(SwitchRedformEvent event) {
        selectTab(TAB_PLAN);
        // isAdded is checked because the child fragment may not be attached yet when the event
        // arrives.
        if (schemeFragment != null && schemeFragment.isAdded()) {
            schemeFragment.updateData();
        }
    }

    /**
     * Subscriptions belong to the user, so a loaded ranking is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(QLiveLoginChangeBus event) {
        // A ranking that was never loaded keeps waiting for its tab.
        if (rankLoaded) {
            loadRank(1);
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // refreshRank may still be null if an error arrives before initView has run.
        if (refreshRank != null) {
            refreshRank.finishRefresh();
            refreshRank.finishLoadMore();
        }
        // A ranking page that failed is asked for again on the next load-more.
        if (rankRequesting && rankPage > 1) {
            rankPage--;
        }
        rankRequesting = false;
        dismissQLiveLoading();
    }

    /**
     * A match that has plans: league and kickoff, the teams and how many plans there are.
     */
    private static class MatchAdapter extends BaseQuickAdapter<RedFormMatch, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, RedFormMatch item) {
            if (item == null) return;
            // The league name and the formatted kickoff time share one line, separated by a space.
            holder.setText(R.id.tv_title, item.getLeague_name() + " " + DateUtil.allTimeToString2(DateUtil.date2TimeStamp(item.getMatch_time()) / 1000));
            holder.setText(R.id.tv_content, item.getHome_team_name() + " VS " + item.getAway_team_name());
            // The count is shown followed by "个方案".
            holder.setText(R.id.tv_name, item.getPlan_count() + "个方案");
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_redform_match, parent);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
