/*
 * Drives a two-tab list from one presenter. selectTab records the tab, recolours both headers,
 * empties the adapter and calls load, which asks the presenter for that tab's list. Both list
 * callbacks go through show, which ignores a reply whose tab is no longer current, so switching
 * tabs quickly cannot paint coupon rows under the privilege header. The use button works only on
 * the coupon tab; a successful use posts QLiveUpdateUserInfo on EventBus and reloads the coupons.
 * The presenter must be attached before the first selectTab, because load calls it at once.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_eventbus.QLiveUpdateUserInfo;
import com.ql.shor.qlive_model.qlive_entity.Enquity;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.ItemEnquityAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Benefits and coupons centre, two tabs in ItemEnquityAdapter: my coupons (/api/Coupons/getCouponsList,
 * shown first) and my privileges (/api/VipLevels/getUserPrivileges). "使用" on a usable coupon
 * calls /api/Coupons/useCoupon and reloads the coupons. Entries to the VIP packages and the AI models.
 */
public class EnquityCenterActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    /**
     * Values of tab; show compares them with the tab a reply was requested for.
     */
    private static final int TAB_COUPON = 0;
    private static final int TAB_PRIVILEGE = 1;

    private TextView tvTabCoupon;
    private TextView tvTabPrivilege;
    private TextView tvEmpty;
    private ItemEnquityAdapter adapter;
    /**
     * Current tab: starts on coupons and is changed only by selectTab.
     */
    private int tab = TAB_COUPON;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enquity_center;
    }

    @Override
    protected void initView() {
        setBaseTitle("权益中心");
        tvTabCoupon = findViewById(R.id.tv_tab_coupon);
        tvTabPrivilege = findViewById(R.id.tv_tab_privilege);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvEnquity = findViewById(R.id.rv_enquity);
        rvEnquity.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemEnquityAdapter();
        // Only the tv_use child of a row reacts; taps elsewhere in a row do nothing here.
        adapter.addOnItemChildClickListener(R.id.tv_use, (a, view, position) -> {
            if (isFastClick() || tab != TAB_COUPON) return;
            Enquity item = adapter.getItem(position);
            if (item == null) return;
            // "1" used, "3" expired: nothing to do.
            if ("1".equals(item.getStatus()) || "3".equals(item.getStatus())) return;
            // A null id becomes an empty string; position goes with the request and comes back as
            // pos in useCoupon.
            mQLitePresenter.useCoupon(text(item.getId()), position);
        });
        rvEnquity.setAdapter(adapter);
        tvTabCoupon.setOnClickListener(v -> selectTab(TAB_COUPON));
        tvTabPrivilege.setOnClickListener(v -> selectTab(TAB_PRIVILEGE));
        findViewById(R.id.tv_open_vip).setOnClickListener(v -> PSimAiModelActivity.start(this, true));
        findViewById(R.id.tv_ai_model).setOnClickListener(v -> PSimAiModelActivity.start(this, false));
        // The AI model entry is hidden unless the stored user allows it, while the VIP entry is
        // always shown.
        findViewById(R.id.tv_ai_model).setVisibility(MyUserInstance.getInstance().isShowAimodel() ? View.VISIBLE : View.GONE);
        // Created after the listeners are set but before selectTab, whose load is the first call
        // that needs it.
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        selectTab(TAB_COUPON);
    }

    /**
     * Null-safe String.valueOf: null gives an empty string rather than the text "null".
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void selectTab(int newTab) {
        tab = newTab;
        tvTabCoupon.setTextColor(Color.parseColor(tab == TAB_COUPON ? "#C90184" : "#999999"));
        tvTabPrivilege.setTextColor(Color.parseColor(tab == TAB_PRIVILEGE ? "#C90184" : "#999999"));
        // Old rows are cleared at once, so the previous tab's items never show under the new
        // header while the request runs.
        adapter.submitList(new ArrayList<>());
        load();
    }

    private void load() {
        if (tab == TAB_COUPON) {
            mQLitePresenter.getCouponsList();
        } else {
            // Privileges are per user, so this needs the logged-in user's info to be present.
            mQLitePresenter.getUserPrivileges(MyUserInstance.getInstance().getUserinfo().getId());
        }
    }

    private void show(int forTab, QLiveBaseResponse<ArrayList<Enquity>> response) {
        // The loading indicator is dismissed even when the reply is then dropped.
        dismissQLiveLoading();
        // A late answer for the other tab is dropped.
        if (forTab != tab) return;
        // A null reply, a failed reply or null data all fall back to an empty list, which shows
        // tv_empty.
        ArrayList<Enquity> list = response != null && response.isSuccess() && response.getData() != null
                ? response.getData() : new ArrayList<>();
        adapter.submitList(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCouponsList(QLiveBaseResponse<ArrayList<Enquity>> response) {
        show(TAB_COUPON, response);
    }

    @Override
    public void getUserPrivileges(QLiveBaseResponse<ArrayList<Enquity>> response) {
        show(TAB_PRIVILEGE, response);
    }

    @Override
    public void useCoupon(QLiveBaseResponse response, int pos) {
        // A null reply does nothing: no toast and no reload.
        if (response == null) return;
        if (response.isSuccess()) {
            ToastUtils.showT("使用成功");
            // a VIP benefit changes the user's VIP state
            EventBus.getDefault().post(new QLiveUpdateUserInfo());
            // Reloads only if the user is still on the coupon tab; otherwise selectTab fetches the
            // coupons when they come back.
            if (tab == TAB_COUPON) {
                load();
            }
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
    }
}
