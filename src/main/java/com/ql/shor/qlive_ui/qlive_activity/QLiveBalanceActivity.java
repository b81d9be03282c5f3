/*
 * Shows the cached user's balance at once, then refreshes it through getUserInfo, loads the filter
 * kinds and asks for page 1 of all kinds. The paging state is consume, page and more. load()
 * resets to page 1 for a kind. The scroll listener asks for the next page only while more is true.
 * getMoneyProfitList replaces the list on page 1 and appends on later pages, then sets more from
 * the size of the page. Each filter tab calls load() with its kind id, and a tapped bill asks for
 * its detail, shown in a dialog.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.MoneyProfit;
import com.ql.shor.qlive_model.qlive_entity.MoneyProfitDetail;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveProfitConsumeType;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.BalanceAdapter;
import com.ql.shor.qlive_util.MyUserInstance;

import java.util.ArrayList;

/**
 * Balance and bills (the "my" tab's balance and bills rows): the balance from the user info, the
 * records (getMoneyProfitList, newest first, 20 a page, more on reaching the end) filtered by
 * kind (getProfitConsumeType), and a record's detail on tap (getMoneyProfitDetail).
 */
public class QLiveBalanceActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvBalance;
    private TextView tvEmpty;
    private LinearLayout llConsume;
    private BalanceAdapter adapter;
    /**
     * Collects every page loaded for the current kind. The adapter is given copies of it, not the
     * list itself.
     */
    private final ArrayList<MoneyProfit> bills = new ArrayList<>();
    /**
     * The kind id sent with each page request; "" is used for the "全部" tab and at start.
     */
    private String consume = "";
    private int page = 1;
    /**
     * True only after a page came back full. It is cleared before each next-page request, so
     * further scroll events while that request is out send no second one.
     */
    private boolean more;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        // A non-empty "title" extra replaces the default "账单".
        setBaseTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "账单" : getIntent().getStringExtra("title"));
        tvBalance = findViewById(R.id.tv_balance);
        tvEmpty = findViewById(R.id.tv_empty);
        llConsume = findViewById(R.id.ll_consume);
        RecyclerView rv = findViewById(R.id.rv_bills);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceAdapter();
        adapter.setOnItemClickListener((a, v, position) -> {
            MoneyProfit item = adapter.getItem(position);
            // Asks for the detail only when the row has an id.
            if (item != null && !TextUtils.isEmpty(item.getId())) mQLitePresenter.getMoneyProfitDetail(item.getId());
        });
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't scroll further down, that
                // is, at its end.
                if (more && !recyclerView.canScrollVertically(1)) {
                    more = false;
                    // page is raised before the call, so after page 1 the request is for page 2.
                    mQLitePresenter.getMoneyProfitList(consume, ++page);
                }
            }
        });
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        // The cached balance shows right away; setUserInfo replaces it when the fresh user
        // arrives.
        showBalance(MyUserInstance.getInstance().getUserinfo());
        mQLitePresenter.getUserInfo();
        mQLitePresenter.getProfitConsumeType();
        load("");
    }

    private void load(String consumeType) {
        consume = consumeType;
        // Choosing a kind always starts again at page 1, so its reply replaces the bills of the
        // kind shown before.
        page = 1;
        mQLitePresenter.getMoneyProfitList(consume, page);
    }

    private void showBalance(QLiveUserRegist user) {
        // A null user or an empty money value shows "余额 0".
        tvBalance.setText("余额 " + (user == null || TextUtils.isEmpty(user.getMoney()) ? "0" : user.getMoney()));
    }

    @Override
    public void setUserInfo(QLiveUserRegist bean) {
        if (bean == null) return;
        // Stores the fresh user in MyUserInstance before showing its balance.
        MyUserInstance.getInstance().setUserInfo(bean);
        showBalance(bean);
    }

    private void addFilter(String name, String id) {
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setPadding(0, 16, 32, 16);
        tab.setOnClickListener(v -> load(id));
        llConsume.addView(tab);
    }

    @Override
    public void getProfitConsumeType(QLiveBaseResponse<ArrayList<QLiveProfitConsumeType>> response) {
        // Tabs are removed first so that a repeated reply does not add them twice. A null reply
        // leaves no tabs, not even "全部".
        llConsume.removeAllViews();
        if (response == null || response.getData() == null) return;
        addFilter("全部", "");
        for (QLiveProfitConsumeType type : response.getData()) addFilter(type.getName(), type.getId());
    }

    @Override
    public void getMoneyProfitList(QLiveBaseResponse<QLivePageInfo<MoneyProfit>> response) {
        // A null page or list counts as an empty page.
        ArrayList<MoneyProfit> list = response.getData() == null || response.getData().getList() == null
                ? new ArrayList<>() : response.getData().getList();
        // page is the page this activity last asked for, so only a page-1 reply clears the earlier
        // bills.
        if (page == 1) bills.clear();
        bills.addAll(list);
        // For example, a page of 20 bills sets more to true and a page of 7 sets it to false, so
        // 20 a page is the size assumed.
        more = list.size() >= 20;
        // Passes a new copy of bills, not the field, each time.
        adapter.submitList(new ArrayList<>(bills));
        // The empty text shows when no bill has been loaded for the current kind.
        tvEmpty.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMoneyProfitDetail(QLiveBaseResponse<MoneyProfitDetail> response) {
        MoneyProfitDetail detail = response.getData();
        if (detail == null) return;
        // Type "0" is labelled 支出 and any other type 收入, followed by the amount, kind, time and
        // record id.
        new AlertDialog.Builder(this).setTitle(detail.getContent())
                .setMessage((TextUtils.equals("0", detail.getType()) ? "支出 " : "收入 ") + detail.getAmount() + "\n类型：" + detail.getConsume_name()
                        + "\n时间：" + detail.getCreate_time() + "\n单号：" + detail.getId())
                .setPositiveButton("知道了", null).show();
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
    }
}
