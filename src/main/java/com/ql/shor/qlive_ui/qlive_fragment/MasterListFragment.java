/*
 * Shows a paged, pull-to-refresh list of masters, twenty per page. The type from newInstance picks
 * the source: 0 asks the presenter for getMySubscribedMasters, and any other value calls
 * getPersonalInfo with that type. Both callbacks go to handleData, which replaces the list on page
 * 1 and appends on later pages. A row's button records the master's user id and requests
 * subscribeMaster, and the reply flips that master's is_subscribed flag between "1" and "0". The
 * fragment registers on the default EventBus in initView and unregisters in onDestroy.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_model.qlive_entity.MasterInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.MasterInfoActivity;
import com.ql.shor.qlive_ui.qlive_adapter.ItemMasterInfoAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 我的订阅 type=0
 */
public class MasterListFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {
    /**
     * Set from the tapped row just before subscribeMaster is requested. The reply matches rows by
     * this id, so a second tap before the reply arrives changes which row gets flipped.
     */
    String subscribingUserId;

    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;
    @BindView(R.id.v_nothing)
    View v_nothing;
    @BindView(R.id.v_refresh)
    SmartRefreshLayout v_refresh;
    private ItemMasterInfoAdapter masterAdapter;
    /**
     * The adapter gets this same list object each time. handleData and subscribeMaster change it
     * in place.
     */
    private List<MasterInfo> masterList = new ArrayList<>();
    /**
     * The page most recently requested. handleData reads it to choose between replacing and
     * appending, so it must be set before each request.
     */
    private int page = 1;
    private int type;

    /**
     * Stops both spinners, then either replaces masterList (page 1) or extends it (later pages)
     * with a non-empty page and resubmits it. A failed, null or empty response shows v_nothing
     * only on page 1; on later pages the rows already loaded stay visible.
     */
    private void handleData(QLiveBaseResponse<QLivePageInfo<MasterInfo>> result) {
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        if (result != null && result.isSuccess()) {
            if (result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()) {
                ArrayList<MasterInfo> list = result.getData().getList();
                if (page == 1) {
                    masterList.clear();
                    masterList.addAll(list);
                } else {
                    masterList.addAll(list);
                }
                if (!masterList.isEmpty()) {
                    v_nothing.setVisibility(View.GONE);
                    rv_rank.setVisibility(View.VISIBLE);
                } else {
                    v_nothing.setVisibility(View.VISIBLE);
                    rv_rank.setVisibility(View.GONE);
                }
                masterAdapter.submitList(masterList);
                return;
            }
            if (page == 1) {
                v_nothing.setVisibility(View.VISIBLE);
                rv_rank.setVisibility(View.GONE);
            }
            return;
        }
        if (page == 1) {
            v_nothing.setVisibility(View.VISIBLE);
            rv_rank.setVisibility(View.GONE);
        }
    }

    private void initMasterList() {
        masterAdapter = new ItemMasterInfoAdapter();
        // The row id is stored before the request so the subscribeMaster callback knows which row
        // to toggle.
        masterAdapter.setOnBtnClick(item -> {
            subscribingUserId = item.getUser_id();
            presenter.subscribeMaster(item.getUser_id());
        });
        // The adapter receives type before the rows are submitted.
        masterAdapter.setType(type);
        masterAdapter.submitList(masterList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_rank.setLayoutManager(manager);
        masterAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) {
                return;
            }

            if (masterList == null || masterList.size() < position) {
                return;
            }

            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }

            MasterInfo info = masterList.get(position);
            if (info != null) {
                // When is_master_has_detail is "0", the user gets a toast and no detail screen.
                // Any other value, including null, opens MasterInfoActivity with the master's user
                // id.
                if ("0".equals(info.getIs_master_has_detail())) {
                    ToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }

                startActivity(new Intent(getActivity(), MasterInfoActivity.class)
                        .putExtra("user_id", info.getUser_id()));
            }
        });
        rv_rank.setAdapter(masterAdapter);
    }

    /**
     * A type of 0 selects the subscribed-masters source. Any other value is passed through to
     * getPersonalInfo.
     */
    public static MasterListFragment newInstance(int type) {
        MasterListFragment vp = new MasterListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        vp.setArguments(args);
        return vp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_list;
    }

    @Override
    protected void initView(View view) {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presenter = new QLiveHomePresenter();
        presenter.attachView(this);

        // Without arguments, type stays 0, which is the subscribed-masters source.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        v_refresh.setOnRefreshListener(refreshLayout -> {
            // Resetting page to 1 makes handleData replace the list instead of appending to it.
            page = 1;
            if (type == 0) {
                presenter.getMySubscribedMasters(1, 20);
            } else {
                presenter.getPersonalInfo(1, 20, type);
            }
        });
        v_refresh.setOnLoadMoreListener(refreshLayout -> {
            // The next page comes from the number of rows already shown. With 40 rows, fullPages
            // is 2 and remainder is 0, so page becomes 3. With 0 rows, page becomes 1.
            int size = masterAdapter.getItemCount();
            int fullPages = size / 20;
            int remainder = size % 20;
            if (fullPages > 0 && remainder > 0) {
                page = fullPages + 2;
            } else {
                page = fullPages + 1;
            }
            if (type == 0) {
                presenter.getMySubscribedMasters(page, 20);
            } else {
                presenter.getPersonalInfo(page, 20, type);
            }
        });

        // This has to run after type is read, because initMasterList passes type to the adapter.
        initMasterList();

        if (type == 0) {
            presenter.getMySubscribedMasters(page, 20);
        } else {
            presenter.getPersonalInfo(page, 20, type);
        }
    }

    @Override
    public void getMySubscribedMasters(QLiveBaseResponse<QLivePageInfo<MasterInfo>> result) {
        // The subscribed-masters reply and the getPersonalInfo reply both go through handleData,
        // so they share the same paging and empty-state rules.
        handleData(result);
    }

    @Override
    public void getPersonalInfo(int liveType, QLiveBaseResponse<QLivePageInfo<MasterInfo>> result) {
        handleData(result);
    }

    @Override
    public void onDestroy() {
        // Spinners are stopped and loading hidden before unregistering. Unregistering pairs with
        // the registration in initView.
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }

        dismissQLiveLoading();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }

        dismissQLiveLoading();
    }

    @Override
    public void subscribeMaster(QLiveBaseResponse result) {
        // A failed result leaves every row unchanged.
        if (result.isSuccess() && masterList != null && !masterList.isEmpty()) {
            boolean isModify = false;
            for (int i = 0; i < masterList.size(); i++) {
                MasterInfo item = masterList.get(i);
                if (item != null && TextUtils.equals(subscribingUserId, item.getUser_id())) {
                    // A value of "1" becomes "0" with the unsubscribe toast. Any other value,
                    // including null, becomes "1" with the subscribe toast.
                    if ("1".equals(item.getIs_subscribed())) {
                        item.setIs_subscribed("0");
                        ToastUtils.showT("取消订阅成功.");
                    } else {
                        item.setIs_subscribed("1");
                        ToastUtils.showT("订阅成功.");
                    }
                    masterList.set(i, item);
                    isModify = true;
                }
            }
            // The list is resubmitted only when at least one row matched subscribingUserId.
            if (isModify) {
                masterAdapter.submitList(masterList);
            }
        }
    }

    // Login changes are received but not acted on.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(QLiveLoginChangeBus event) {
    }
}
