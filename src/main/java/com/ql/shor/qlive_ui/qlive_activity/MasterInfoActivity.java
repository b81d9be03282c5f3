/*
 * Three things start on open: the expert header request, the first page of plans, and an EventBus
 * listener for purchases. Paging lives in page and plans: pull-to-refresh resets page to 1,
 * load-more increments it before the request, and getMasterPushOrders or an error undoes that
 * increment when nothing new arrives. Buying is a chain: the price button stores planId and asks
 * for the user's free claims, the reply opens SchemeBuySelectDialog, its button calls purchasePlan
 * with that planId, and success posts PlanPurchaseEvent and reloads the stored user. The subscribe
 * state is local and flips only on a successful toggle reply.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_dialog.SchemeBuySelectDialog;
import com.ql.shor.qlive_eventbus.PlanPurchaseEvent;
import com.ql.shor.qlive_model.qlive_entity.FreeClaimsData;
import com.ql.shor.qlive_model.qlive_entity.MasterDetail;
import com.ql.shor.qlive_model.qlive_entity.PushOrder;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.ItemMasterPlanAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * An expert's page (extra "user_id"): header from /api/qmredform/getMasterDetailed, subscribe
 * toggle (/api/qmredform/subscribeMaster) and the expert's plans, 20 a page, from
 * /api/qmredform/getMasterPushOrders in ItemMasterPlanAdapter. A row opens the plan
 * (QLiveSchemeBuyActivity); its price button buys it (getMyFreeClaims, SchemeBuySelectDialog,
 * purchasePlan).
 */
public class MasterInfoActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    /**
     * Sent with every plan request and used to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 20;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvSubscribe;
    private TextView tvEmpty;
    private SmartRefreshLayout refreshLayout;
    private ItemMasterPlanAdapter planAdapter;
    /**
     * Every plan loaded so far across pages; the adapter always receives a copy of it.
     */
    private final ArrayList<PushOrder> plans = new ArrayList<>();

    private String userId;
    /**
     * 1-based page of the last request, changed before that request is sent.
     */
    private int page = 1;
    /**
     * Set from the header reply, then flipped locally after each successful toggle.
     */
    private boolean subscribed;
    /**
     * Plan whose purchase dialog is open.
     */
    private String planId;
    private SchemeBuySelectDialog buySelectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_info;
    }

    @Override
    protected void initView() {
        setBaseTitle("专家主页");
        userId = getIntent().getStringExtra("user_id");
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvSubscribe = findViewById(R.id.tv_subscribe);
        tvEmpty = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView rvPlan = findViewById(R.id.rv_plan);
        rvPlan.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new ItemMasterPlanAdapter();
        planAdapter.setFragmentManager(getSupportFragmentManager());
        // Only the login is checked here; price is carried through getMyFreeClaims into the dialog
        // and on to purchasePlan.
        planAdapter.setOnClickBuy((id, price) -> {
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            // Kept because the free-claims reply brings back only the price, not the plan.
            planId = id;
            mQLitePresenter.getMyFreeClaims(price);
        });
        planAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick() || position < 0 || position >= plans.size()) return;
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            startActivity(new Intent(this, QLiveSchemeBuyActivity.class)
                    .putExtra("plan_id", "" + plans.get(position).getPlan_id()));
        });
        planAdapter.submitList(plans);
        rvPlan.setAdapter(planAdapter);

        refreshLayout.setOnRefreshListener(layout -> {
            // Refresh starts over from page 1; getMasterPushOrders then clears the old rows.
            page = 1;
            loadPlans();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request; if that page comes back empty or fails, the reply or
            // error handler steps it back.
            page++;
            loadPlans();
        });
        tvSubscribe.setOnClickListener(v -> {
            if (isFastClick()) return;
            if (!MyUserInstance.getInstance().visitorIsLogin()) {
                ToastUtils.showT(getString(R.string.no_login_tip));
                return;
            }
            // The same call subscribes and unsubscribes; the reply handler sets the new label by
            // flipping subscribed.
            mQLitePresenter.subscribeMaster(userId);
        });

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        mQLitePresenter.getMasterDetailed(userId);
        loadPlans();
    }

    private void loadPlans() {
        // The three trailing filters are sent empty.
        mQLitePresenter.getMasterPushOrders(page, PAGE_SIZE, userId, "", "", "");
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void showSubscribe() {
        tvSubscribe.setText(subscribed ? "已订阅" : "+订阅");
    }

    @Override
    public void getMasterDetailed(QLiveBaseResponse<MasterDetail> response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showT(response.getMsg());
            }
            return;
        }
        MasterDetail detail = response.getData();
        tvName.setText(text(detail.getNickname()));
        Glide.with(this).load(text(detail.getHeadurl()))
                .apply(new RequestOptions().placeholder(R.mipmap.moren).error(R.mipmap.moren))
                .into(ivAvatar);
        // IS_SUBSCRIBED: "1" subscribed, anything else not.
        subscribed = "1".equals(text(detail.getIs_subscribed()));
        showSubscribe();
    }

    @Override
    public void subscribeMaster(QLiveBaseResponse response) {
        if (response == null) return;
        if (response.isSuccess()) {
            // The reply carries no state, so the label comes from flipping the local value.
            subscribed = !subscribed;
            ToastUtils.showT(subscribed ? "订阅成功." : "取消订阅成功.");
            showSubscribe();
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void getMasterPushOrders(QLiveBaseResponse<QLivePageInfo<PushOrder>> response) {
        // Both spinners are stopped, whichever action started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ArrayList<PushOrder> list = null;
        if (response != null && response.isSuccess() && response.getData() != null) {
            list = response.getData().getList();
        }
        // Example: after two full pages (40 rows), load-more sets page 3; if it returns nothing,
        // page goes back to 2 and the rows stay at 40.
        if (page == 1) {
            plans.clear();
        } else if (list == null || list.isEmpty()) {
            // An empty later page: stay on the last full page.
            page--;
        }
        if (list != null) {
            plans.addAll(list);
        }
        // More is offered only after a full page: 20 rows keep load-more on, while 7 rows or a
        // failed reply turn it off.
        refreshLayout.setEnableLoadMore(list != null && list.size() >= PAGE_SIZE);
        // A new copy is submitted each time, so the adapter never holds the plans list that is
        // cleared and refilled here.
        planAdapter.submitList(new ArrayList<>(plans));
        tvEmpty.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMyFreeClaims(String price, QLiveBaseResponse<FreeClaimsData> response) {
        // Defaults to "0" when the reply fails or has no value, so the dialog still opens.
        String freeClaims = "0";
        if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getFree_claims())) {
            freeClaims = response.getData().getFree_claims();
        }
        // A dialog still open is closed before a new one replaces the field.
        if (buySelectDialog != null && buySelectDialog.isShowing()) {
            buySelectDialog.dismiss();
        }
        buySelectDialog = SchemeBuySelectDialog.newInstance(freeClaims, price);
        // planId is read when the button is pressed, so it is the plan whose price was tapped
        // last.
        buySelectDialog.setOnClickBtn(isSelectedFreeClaims -> mQLitePresenter.purchasePlan(planId, price, isSelectedFreeClaims));
        buySelectDialog.show(getSupportFragmentManager());
    }

    @Override
    public void purchasePlan(QLiveBaseResponse response) {
        if (response == null) return;
        if (response.isSuccess()) {
            // The event reloads this list (see onPlanPurchase) and the other plan screens.
            EventBus.getDefault().post(PlanPurchaseEvent.getInstance(planId));
            ToastUtils.showT("购买成功,专家方案已解锁.");
            // The stored user is reloaded after a purchase; the reply arrives in setUserInfo.
            mQLitePresenter.getUserInfo();
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void setUserInfo(QLiveUserRegist bean) {
        if (bean != null) {
            // A null bean keeps the user already stored.
            MyUserInstance.getInstance().setUserInfo(bean);
        }
    }

    /**
     * A plan bought here or on the plan page: reload the first page to show its new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanPurchase(PlanPurchaseEvent event) {
        // Same path as pull-to-refresh, so the existing rows are replaced rather than added to.
        page = 1;
        loadPlans();
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Undoes the load-more increment; a failed first page keeps page at 1.
        if (page > 1) {
            page--;
        }
        dismissQLiveLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the dialog is closed and super runs, so no event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (buySelectDialog != null && buySelectDialog.isShowing()) {
            buySelectDialog.dismiss();
        }
        super.onDestroy();
    }
}
