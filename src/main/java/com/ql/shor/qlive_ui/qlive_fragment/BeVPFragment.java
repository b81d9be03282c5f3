/*
 * Shows one PushOrder.BeItems group as a titled two-column grid. newInstance packs the group and
 * two status strings into the argument Bundle. The initView override reads them back, attaches a
 * QLiveHomePresenter, sets the title from getOne and builds the grid through initMatchList. If the
 * Bundle has no "Data" entry, or that entry is null, the view is left with no title and no list.
 */
package com.ql.shor.qlive_ui.qlive_fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.BeItemAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

public class BeVPFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    @BindView(R.id.tv_be_title)
    TextView tv_be_title;
    private BeItemAdapter beItemAdapter;

    /**
     * Copied from the arguments in initView and handed to the adapter. It stays null when the
     * arguments lack the "Data" key.
     */
    private String isPurchased;
    private String event_status;

    /**
     * Null until initView reads it. initMatchList dereferences it without checking, so that method
     * may only run after the null check in initView.
     */
    private PushOrder.BeItems beItems = null;

    private void initMatchList() {
        beItemAdapter = new BeItemAdapter();
        // Both status strings are set on the adapter before submitList gives it the rows.
        beItemAdapter.setEvent_status(event_status);
        beItemAdapter.setIsPurchased(isPurchased);
        beItemAdapter.submitList(beItems.getSlipItemsList());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_index.setLayoutManager(manager);
        // Rapid repeat taps are dropped. A visitor who is not logged in gets the no_login_tip
        // toast and nothing else.
        beItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) {
                return;
            }

            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }

            if (beItems != null) {
                if (beItems.getSlipItemsList() != null) {
                    beItems.getSlipItemsList().size();
                }
            }
        });
        rv_index.setAdapter(beItemAdapter);
    }

    /**
     * The keys "Data", "isPurchased" and "event_status" must match the ones initView reads. The
     * group goes in with putSerializable, so it has to be Serializable.
     */
    public static BeVPFragment newInstance(PushOrder.BeItems data, String isPurchased, String event_status) {
        BeVPFragment vp = new BeVPFragment();
        Bundle args = new Bundle();
        args.putSerializable("Data", data);
        args.putString("isPurchased", isPurchased);
        args.putString("event_status", event_status);
        vp.setArguments(args);
        return vp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_be;
    }

    @Override
    protected void initView(View view) {
        presenter = new QLiveHomePresenter();
        presenter.attachView(this);

        // The two status strings are read only when "Data" is present, so a Bundle without it
        // leaves them null too.
        if (getArguments() != null && getArguments().containsKey("Data")) {
            beItems = (PushOrder.BeItems) getArguments().getSerializable("Data");
            isPurchased = getArguments().getString("isPurchased");
            event_status = getArguments().getString("event_status");
        }
        // This stops the view from being set up when there is no group to show, which would
        // otherwise fail on beItems.getOne.
        if (beItems == null) {
            return;
        }

        tv_be_title.setText(beItems.getOne());

        initMatchList();
    }

    @Override
    public void onDestroy() {
        // Any loading indicator still showing is hidden before the base class tears the fragment
        // down.
        dismissQLiveLoading();

        super.onDestroy();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // On a presenter error, the only action is hiding the loading indicator.
        dismissQLiveLoading();
    }
}
