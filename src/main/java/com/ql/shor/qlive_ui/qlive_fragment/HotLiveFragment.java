/*
 * Lists hot live streams in a vertical list that can be pulled to refresh. initView attaches a
 * QLiveHomePresenter and requests page 1 of getRealLives with four empty strings, and every pull
 * sends that same request again. The getRealLives callback puts the returned list into the
 * adapter. On any failed or empty result it shows the rl_null placeholder instead. Tapping a row
 * while logged in posts a LiveItemCliclEvent on the default EventBus and opens
 * QLiveSuperPlayerActivity with that row as the "studio_info" extra.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ql.lib.event.LiveItemCliclEvent;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveRealLives;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_activity.QLiveSuperPlayerActivity;
import com.ql.shor.qlive_ui.qlive_adapter.HomeHotLiveAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 热门直播
 */
public class HotLiveFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    @BindView(R.id.rv_living)
    RecyclerView rv_living;
    @BindView(R.id.rl_null)
    FrameLayout rl_null;
    HomeHotLiveAdapter liveAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * A raw list shared by the adapter and the click handler. getRealLives replaces this reference
     * with the server's list, so the click handler's get(position) reads the list that was last
     * submitted.
     */
    ArrayList liveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_live;
    }

    @Override
    protected void initView(View view) {
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);

        // Only pull-to-refresh is enabled. With load-more off, the shown code only ever requests
        // page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.getRealLives("", "", "", "", 1);
        });
        liveAdapter = new HomeHotLiveAdapter();
        liveAdapter.submitList(liveList);
        liveAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (isFastClick()) {
                return;
            }

            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }

            // The event is posted on the default bus just before the player activity starts.
            EventBus.getDefault().post(new LiveItemCliclEvent());
            // The row is cast to Serializable for the extra. An element that is not Serializable
            // would throw ClassCastException here.
            startActivity(new Intent(getActivity(), QLiveSuperPlayerActivity.class)
                    .putExtra("studio_info", (Serializable) liveList.get(position)));
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_living.setLayoutManager(manager);
        rv_living.getItemDecorationCount();
        rv_living.setAdapter(liveAdapter);

        presenter.getRealLives("", "", "", "", 1);
    }

    @Override
    public void getRealLives(QLiveBaseResponse<QLiveRealLives> result) {
        // Both spinners are stopped first, whatever the result, so a pull does not stay spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The placeholder is shown when the result is null, unsuccessful, has null data, or has a
        // null or empty list. In all these cases liveList and the adapter keep their previous
        // rows.
        if (result == null || !result.isSuccess() || result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
            rl_null.setVisibility(View.VISIBLE);
            rv_living.setVisibility(View.GONE);
            return;
        }

        liveList.clear();
        // From here on liveList points at the response's own list, and the adapter is given that
        // same object.
        liveList = result.getData().getList();
        liveAdapter.submitList(liveList);
        rl_null.setVisibility(View.GONE);
        rv_living.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        dismissQLiveLoading();

        // The null check covers the case where the views have already been unbound, since
        // unbinding sets this field to null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
