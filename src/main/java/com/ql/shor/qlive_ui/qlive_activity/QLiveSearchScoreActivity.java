package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_interfaces.QLiveMatchScoreHistoryItemCallback;
import com.ql.shor.qlive_interfaces.QLiveMatchScoreTabCallback;
import com.ql.shor.qlive_model.qlive_entity.QLiveLeagueMatchBean;
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList;
import com.ql.shor.qlive_model.qlive_entity.QLiveSportMatchScoreList;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMatchAdapter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchLeagueAdapter;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveSearchTeamScoreAdapter;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveSearchAllScoreFragment;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Score search (the search box of the score tab): a search field above QLiveSearchAllScoreFragment,
 * which shows hot tags and history and the results by match, league and team
 * (/api/race/getRaceTag, /api/search/raceHome). A tag or history entry picked in the fragment
 * becomes the new keyword and is searched. "更多" of a section puts that section's full list, paged,
 * in place of the fragment (/api/search/matches, events, teams); a league or team picked lists its
 * matches (/api/search/matches by its id). Back or a new search returns to the fragment.
 */
public class QLiveSearchScoreActivity extends QLiveMvpActivity<QLiveHomePresenter>
        implements QLiveHomeContract.View, QLiveMatchScoreTabCallback, QLiveMatchScoreHistoryItemCallback {

    private EditText etSearch;
    private QLiveSearchAllScoreFragment allScoreFragment;
    private SmartRefreshLayout refreshMore;
    private RecyclerView rvMore;
    /** The list shown in place of the fragment: 0 none, 1 matches, 2 leagues, 3 teams, 4 a league's or team's matches. */
    private int moreTab;
    private int page;
    private String keyword = "";
    private int sportId;
    private String eventId = "";
    private String teamId = "";
    private final List<QLiveMatchList> matches = new ArrayList<>();
    private final List<QLiveLeagueMatchBean.DataBean> named = new ArrayList<>();
    private final QLiveMatchAdapter matchAdapter = new QLiveMatchAdapter();
    private final QLiveSearchLeagueAdapter leagueAdapter = new QLiveSearchLeagueAdapter();
    private final QLiveSearchTeamScoreAdapter teamAdapter = new QLiveSearchTeamScoreAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_score;
    }

    @Override
    public void initView() {
        setBaseTitle("搜索");
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        allScoreFragment = new QLiveSearchAllScoreFragment();
        allScoreFragment.setCallback((QLiveMatchScoreTabCallback) this);
        allScoreFragment.setCallback((QLiveMatchScoreHistoryItemCallback) this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, allScoreFragment)
                .commitAllowingStateLoss();
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        refreshMore = findViewById(R.id.refresh_more);
        refreshMore.setEnableRefresh(false);
        refreshMore.setOnLoadMoreListener(l -> load(page + 1));
        rvMore = findViewById(R.id.rv_more);
        rvMore.setLayoutManager(new LinearLayoutManager(this));
        matchAdapter.setCanMarquee(false);
        matchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            startActivity(new Intent(this, QLiveMatchInfoActivity.class)
                    .putExtra("matchroomID", "matchroom_" + matches.get(position).getId())
                    .putExtra("MatchList", matches.get(position)));
        });
        leagueAdapter.setOnItemClickListener((adapter, view, position) -> pick(position));
        teamAdapter.setOnItemClickListener((adapter, view, position) -> pick(position));
    }

    /**
     * A page of the list of moreTab, shown in place of the fragment.
     */
    private void load(int page) {
        this.page = page;
        showMore(true);
        if (moreTab == 2) {
            mQLitePresenter.searchLeagueMatchScore(page, keyword);
        } else if (moreTab == 3) {
            mQLitePresenter.searchTeamScore(page, keyword);
        } else if (moreTab == 4) {
            mQLitePresenter.searchMatchScore(page, "", sportId, eventId, teamId, "");
        } else {
            mQLitePresenter.searchMatchScore(page, keyword, 0, "", "", "");
        }
    }

    private void showMore(boolean show) {
        refreshMore.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_container).setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) moreTab = 0;
    }

    /**
     * A league or team of the full list: its matches, as when picked in the fragment.
     */
    private void pick(int position) {
        QLiveLeagueMatchBean.DataBean bean = named.get(position);
        String id = String.valueOf(bean.getEventId());
        selectSearch(bean.getNameZh(), bean.getSportId(), moreTab == 2 ? id : "", moreTab == 3 ? id : "");
    }

    @Override
    public void searchMatchScore(QLiveSportMatchScoreList data) {
        if (page == 1) matches.clear();
        if (data != null && data.getMatchs() != null) matches.addAll(data.getMatchs());
        showPage(matchAdapter, matches, data != null && matches.size() < data.getTotal_count());
    }

    @Override
    public void searchLeagueMatchScore(QLiveLeagueMatchBean data) {
        showNamed(data, leagueAdapter);
    }

    @Override
    public void searchTeamScore(QLiveLeagueMatchBean data) {
        showNamed(data, teamAdapter);
    }

    /**
     * A page of leagues or teams; a full page (20) may have another after it.
     */
    private void showNamed(QLiveLeagueMatchBean data, BaseQuickAdapter<QLiveLeagueMatchBean.DataBean, ?> adapter) {
        if (page == 1) named.clear();
        List<QLiveLeagueMatchBean.DataBean> rows = data == null || data.getData() == null ? new ArrayList<>() : data.getData();
        named.addAll(rows);
        showPage(adapter, named, rows.size() == 20);
    }

    private <T> void showPage(BaseQuickAdapter<T, ?> adapter, List<T> rows, boolean more) {
        refreshMore.finishLoadMore();
        refreshMore.setEnableLoadMore(more);
        if (rvMore.getAdapter() != adapter) rvMore.setAdapter(adapter);
        adapter.submitList(new ArrayList<>(rows));
    }

    @Override
    public void onBackPressed() {
        if (moreTab != 0) {
            showMore(false);
            return;
        }
        super.onBackPressed();
    }

    private void search(String keyword) {
        showMore(false);
        // The keyword is handed over first so the fragment's history records this search.
        if (!TextUtils.isEmpty(keyword)) {
            allScoreFragment.setKeyword(keyword);
            this.keyword = keyword;
        }
        allScoreFragment.search(keyword);
    }

    private void searchFor(String keyword) {
        etSearch.setText(keyword);
        etSearch.setSelection(etSearch.getText().length());
        search(keyword);
    }

    /**
     * A hot tag or history entry was picked.
     */
    @Override
    public void updateKeyword(String keyword) {
        searchFor(keyword == null ? "" : keyword);
    }

    /**
     * "更多" of a result section (1 matches, 2 leagues, 3 teams): its full list for the keyword.
     */
    @Override
    public void selectedTab(int tab) {
        moreTab = tab;
        load(1);
    }

    /**
     * A league or team was picked: the matches of that league (eventId) or team (teamId).
     */
    @Override
    public void selectSearch(String name, int sportId, String eventId, String teamId) {
        moreTab = 4;
        this.sportId = sportId;
        this.eventId = eventId;
        this.teamId = teamId;
        load(1);
    }
}
