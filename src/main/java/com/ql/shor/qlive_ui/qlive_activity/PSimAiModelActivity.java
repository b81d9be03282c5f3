/*
 * One screen serves two modes, fixed by the vip extra read in initView. VIP mode loads packages
 * with getVipModelList and reloads the user on each resume; AI mode loads the model tabs and the
 * packages and re-reads the current model's status on each resume. Model tabs are TextViews built
 * from searchAImodelIndex; tapping one calls loadModel, which records modelType, asks for its
 * status and, by the model's key, requests one of four match lists whose replies are all drawn by
 * showMatches and showRows into llRows. A package tap stores selectedId; the buy button turns it
 * into an order, and ordered handles the reply and may open a payment page.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.PSimAICreateResult;
import com.ql.shor.qlive_model.qlive_entity.PSimAIMarginLeague;
import com.ql.shor.qlive_model.qlive_entity.PSimAIModelPac;
import com.ql.shor.qlive_model.qlive_entity.PSimAIUserStatus;
import com.ql.shor.qlive_model.qlive_entity.PSimAiHomeData;
import com.ql.shor.qlive_model.qlive_entity.PSimAiMatchRow;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_ui.qlive_adapter.AiOrderePacAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AI models (extra "vip" false) or VIP packages (true), opened from the benefits centre. AI: the
 * models with their hit rates (searchAImodelIndex), a model's matches (the four model lists; the
 * result stays hidden until the model is opened), the margin model's league ranking, whether the
 * user has the model (getAiUserStatus) and the packages (getaimodelist). VIP: the VIP state and the
 * packages (getviplevelslist). Buying creates an order (createOrder / createVIPOrder) and opens its
 * payment page; the model or VIP opens only once the order is paid.
 */
public class PSimAiModelActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    /**
     * Set once from the intent; it decides the title, the requests, which order is created and
     * which status is shown.
     */
    private boolean vip;
    private TextView tvStatus;
    private TextView tvOrder;
    private LinearLayout llModels;
    private LinearLayout llRows;
    private AiOrderePacAdapter pacAdapter;
    /**
     * Id of the chosen package: null until a tap or the default set in showPackages.
     */
    private String selectedId;
    /**
     * Type of the model whose status is shown; it starts at 6 until loadModel sets it, and
     * getAiUserStatus drops replies for any other type.
     */
    private int modelType = 6;

    /**
     * Entry used by the benefits centre: true opens the VIP packages, false the AI models.
     */
    public static void start(Context context, boolean vip) {
        context.startActivity(new Intent(context, PSimAiModelActivity.class).putExtra("vip", vip));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_model;
    }

    @Override
    protected void initView() {
        vip = getIntent().getBooleanExtra("vip", false);
        setBaseTitle(vip ? "开通VIP" : "AI模型");
        tvStatus = findViewById(R.id.tv_ai_status);
        tvOrder = findViewById(R.id.tv_order);
        llModels = findViewById(R.id.ll_models);
        llRows = findViewById(R.id.ll_rows);
        RecyclerView rvPac = findViewById(R.id.rv_pac);
        // Packages are laid out three to a row.
        rvPac.setLayoutManager(new GridLayoutManager(this, 3));
        pacAdapter = new AiOrderePacAdapter();
        pacAdapter.setOnItemClickListener((a, v, position) -> {
            PSimAIModelPac pac = pacAdapter.getItem(position);
            if (pac == null) return;
            selectedId = pac.getId();
            // The adapter is given the id so it can mark the chosen package.
            pacAdapter.setSelectId(selectedId);
        });
        rvPac.setAdapter(pacAdapter);
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            if (isFastClick()) return;
            // Nothing is ordered until a package is selected, by a tap or by the default in
            // showPackages.
            if (TextUtils.isEmpty(selectedId)) {
                ToastUtils.showT("请选择套餐");
                return;
            }
            if (vip) {
                mQLitePresenter.createVIPOrder(selectedId);
            } else {
                mQLitePresenter.createOrder(selectedId);
            }
        });
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        if (vip) {
            mQLitePresenter.getVipModelList();
        } else {
            mQLitePresenter.searchAImodelIndex();
            // The tab list and the package list are requested together; neither reply depends on
            // the other.
            mQLitePresenter.getaimodelist();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the payment page: the state is read again
        if (vip) {
            mQLitePresenter.getUserInfo();
        } else {
            // modelType is the model loaded last, so after a payment the open model's status is
            // read again.
            mQLitePresenter.getAiUserStatus(String.valueOf(modelType));
        }
    }

    /**
     * Tabs are added to llModels in call order, so the league ranking tab added after the models
     * comes last.
     */
    private void addTab(String text, Runnable onClick) {
        TextView tab = new TextView(this);
        tab.setText(text);
        // Padding values are raw pixels.
        tab.setPadding(0, 16, 24, 16);
        tab.setOnClickListener(v -> onClick.run());
        llModels.addView(tab);
    }

    private void showRows(List<String> lines) {
        llRows.removeAllViews();
        // Adds a placeholder to the caller's own list, so an empty list shows one "暂无数据" row.
        if (lines.isEmpty()) lines.add("暂无数据");
        for (String line : lines) {
            TextView row = new TextView(this);
            row.setText(line);
            row.setPadding(0, 8, 0, 8);
            llRows.addView(row);
        }
    }

    private void loadModel(PSimAiHomeData.Model model) {
        // Set before the status request so the reply for this type passes the check in
        // getAiUserStatus.
        modelType = model.getType();
        mQLitePresenter.getAiUserStatus(String.valueOf(modelType));
        // A null key is treated as empty, which falls to default: the status is still requested
        // but no matches load.
        String key = model.getKey() == null ? "" : model.getKey();
        switch (key) {
            case "sb":
                // Each list asks for page 1 with 20 rows and empty filters; the three calls that
                // take a boolean pass true.
                mQLitePresenter.getBosArrayData(1, true, 20, "", "", "");
                break;
            case "margin":
                mQLitePresenter.getMarginAnylyzeData(1, 20, "", "", "");
                break;
            case "diff":
                mQLitePresenter.getDiffMatchData(1, true, 20, "", "", "");
                break;
            case "cold":
                mQLitePresenter.getColdIndexData(1, true, 20, "", "", "", "", "", "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the four match replies, since every row type they carry is a PSimAiMatchRow.
     */
    private void showMatches(QLivePageInfo<? extends PSimAiMatchRow> data) {
        List<String> lines = new ArrayList<>();
        if (data != null && data.getList() != null) {
            for (PSimAiMatchRow row : data.getList()) {
                // An empty result is replaced by a prompt to open the model; null data or a null
                // list gives the placeholder row.
                lines.add(row.getLeague_name() + " " + row.getMatch_time() + "\n" + row.getHome_name() + " vs " + row.getAway_name()
                        + "\n" + (TextUtils.isEmpty(row.getResult()) ? "开通模型后查看结果" : row.getResult()));
            }
        }
        showRows(lines);
    }

    @Override
    public void searchAImodelIndex(PSimAiHomeData data) {
        // Old tabs are removed first so a repeated reply does not duplicate them.
        llModels.removeAllViews();
        if (data == null || data.getModels() == null) return;
        for (PSimAiHomeData.Model model : data.getModels()) {
            addTab(model.getName() + " " + model.getHit_rate(), () -> loadModel(model));
        }
        addTab("联赛命中榜", () -> mQLitePresenter.searchMarginTournamentRank());
        // The first model opens automatically, so rows and status appear without a tap.
        if (!data.getModels().isEmpty()) loadModel(data.getModels().get(0));
    }

    @Override
    public void getBosArrayData(int page, boolean isrefresh, QLivePageInfo<com.ql.shor.qlive_model.qlive_entity.PSimSBRangeHitData> data) {
        showMatches(data);
    }

    @Override
    public void getMarginAnylyzeData(int page, QLivePageInfo<com.ql.shor.qlive_model.qlive_entity.PSimMarginMatchData> data) {
        showMatches(data);
    }

    @Override
    public void getDiffMatchData(int page, boolean isrefresh, QLivePageInfo<com.ql.shor.qlive_model.qlive_entity.PSimDiffMatchData> data) {
        showMatches(data);
    }

    @Override
    public void getColdIndexData(int page, boolean isrefresh, QLivePageInfo<com.ql.shor.qlive_model.qlive_entity.PSimColdMatchData> data) {
        showMatches(data);
    }

    @Override
    public void searchMarginTournamentRank(ArrayList<PSimAIMarginLeague> data) {
        List<String> lines = new ArrayList<>();
        if (data != null) {
            // One row per league: its name followed by its hit rate.
            for (PSimAIMarginLeague league : data) lines.add(league.getLeague_name() + " 命中率 " + league.getHit_rate());
        }
        showRows(lines);
    }

    @Override
    public void getAiUserStatus(String type, PSimAIUserStatus data) {
        // In VIP mode, or for a model that is no longer current, the status line is left alone;
        // for example, opening type 3 and then type 5 makes a late type 3 reply be ignored.
        if (vip || !TextUtils.equals(type, String.valueOf(modelType))) return;
        // Status "1" shows the expiry time; any other status or null data shows 未开通.
        tvStatus.setText(data != null && "1".equals(data.getStatus()) ? "已开通，有效期至" + data.getExpire_time() : "未开通");
    }

    @Override
    public void setUserInfo(QLiveUserRegist bean) {
        if (bean == null) return;
        // The fresh user is stored before the VIP line is drawn; a level above 0 counts as VIP.
        MyUserInstance.getInstance().setUserInfo(bean);
        tvStatus.setText(bean.getVip_levelValue() > 0 ? "VIP" + bean.getVip_levelValue() + "，有效期至" + bean.getVip_date() : "未开通VIP");
    }

    private void showPackages(ArrayList<PSimAIModelPac> list) {
        pacAdapter.submitList(list);
        // the second package is offered first, as the adapter highlights it
        if (list != null && list.size() > 1 && selectedId == null) selectedId = list.get(1).getId();
    }

    @Override
    public void getaimodelist(ArrayList<PSimAIModelPac> data) {
        showPackages(data);
    }

    @Override
    public void getVipModelList(QLiveBaseResponse<ArrayList<PSimAIModelPac>> response) {
        // A failed VIP reply leaves the package list as it was.
        if (response != null && response.isSuccess()) showPackages(response.getData());
    }

    private void ordered(QLiveBaseResponse<PSimAICreateResult> response) {
        if (response == null) return;
        // A failed order shows the server message, or 下单失败 when there is none.
        if (!response.isSuccess() || response.getData() == null) {
            ToastUtils.showT(TextUtils.isEmpty(response.getMsg()) ? "下单失败" : response.getMsg());
            return;
        }
        PSimAICreateResult order = response.getData();
        // Pay status "1" counts as paid; a reply with any other status and a pay_url shows 待支付 and
        // opens the payment page.
        boolean paid = "1".equals(order.getPay_status());
        tvOrder.setText("订单 " + order.getOrder_no() + " ￥" + order.getAmount() + (paid ? " 已支付" : " 待支付"));
        if (!paid && !TextUtils.isEmpty(order.getPay_url())) {
            // When the user comes back from this page, onResume reads the VIP or model state
            // again.
            QLiveWebViewActivity.start(this, "支付", order.getPay_url());
        }
    }

    @Override
    public void createOrder(QLiveBaseResponse<PSimAICreateResult> response) {
        ordered(response);
    }

    @Override
    public void createVIPOrder(QLiveBaseResponse<PSimAICreateResult> response) {
        ordered(response);
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // Only the loading indicator is cleared; rows, status and packages stay as they were.
        dismissQLiveLoading();
    }
}
