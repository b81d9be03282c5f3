/*
 * Loads one unpaged list from the presenter on open and keeps it in hotRoomList, which both the
 * adapter and the click handler read. Each reply replaces the field with the new list, or an empty
 * one, and submits it, so a clicked position indexes the list last given to the adapter. Errors
 * leave the list as it was and only update the empty view.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.lib.model.QLiveHotLive;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.HotRoomAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "More" list of the anchor rooms that have no match (the score tab's hot-room strip):
 * /api/live/getNoMatchLiveList in HotRoomAdapter; a room opens the player with "studio_info"
 * for a logged-in user.
 */
public class HotLiveListActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private HotRoomAdapter hotRoomAdapter;
    /**
     * Starts empty so the adapter and the bounds check have a list before the first reply.
     */
    private ArrayList<QLiveHotLive> hotRoomList = new ArrayList<>();
    private TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_live_list;
    }

    @Override
    protected void initView() {
        setBaseTitle("热门主播");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvHotRoom = findViewById(R.id.rv_hot_room);
        rvHotRoom.setLayoutManager(new LinearLayoutManager(this));
        hotRoomAdapter = new HotRoomAdapter();
        hotRoomAdapter.submitList(hotRoomList);
        hotRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Bounds are checked against hotRoomList itself, so a position that falls outside the
            // current list is ignored.
            if (isFastClick() || position < 0 || position >= hotRoomList.size()) return;
            // A visitor without a login gets a toast instead of the player.
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            startActivity(new Intent(this, QLiveSuperPlayerActivity.class)
                    .putExtra("studio_info", (Serializable) hotRoomList.get(position)));
        });
        rvHotRoom.setAdapter(hotRoomAdapter);
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        mQLitePresenter.getNoMatchLiveList();
    }

    @Override
    public void getNoMatchLiveList(QLiveBaseResponse<ArrayList<QLiveHotLive>> response) {
        if (response != null && response.isSuccess() && response.getData() != null) {
            // The field now points at the reply's own list, which the next click reads.
            hotRoomList = response.getData();
        } else {
            hotRoomList = new ArrayList<>();
        }
        hotRoomAdapter.submitList(hotRoomList);
        tvEmpty.setVisibility(hotRoomList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
        // After an error, tv_empty shows only if nothing was loaded before.
        tvEmpty.setVisibility(hotRoomList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
