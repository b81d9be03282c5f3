package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ql.lib.model.ApiLineItem;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_presenter.QLiveLoginPresenter;
import com.ql.shor.qlive_ui.qlive_adapter.ApiLineAdapter;
import com.ql.shor.qlive_util.ToastUtils;

import java.util.ArrayList;

/**
 * API line switch (from settings). Loads the line list (/apiline/apiline.json), marks the stored
 * line (SP "CUR_API_LINE_INDEX"), then checks every line one after the other with
 * /api/health/check and lists the results. Tapping a row stores the line (done by ApiLineAdapter).
 */
public class SettingApiLineActivity extends QLiveMvpActivity<QLiveLoginPresenter> implements QLiveLoginContract.View {

    private ApiLineAdapter adapter;
    private TextView tvLineStatus;
    private final ArrayList<ApiLineItem> lines = new ArrayList<>();
    /**
     * Index of the line whose health check is running; lines.size() when all are done.
     */
    private int checkIndex;
    private final StringBuilder checkResult = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_api_line;
    }

    @Override
    protected void initView() {
        setBaseTitle("线路切换");
        tvLineStatus = findViewById(R.id.tv_line_status);
        RecyclerView rvApiLine = findViewById(R.id.rv_api_line);
        rvApiLine.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApiLineAdapter();
        adapter.setSelectId(PQUtils.parseInt(SPUtils.getInstance().getString("CUR_API_LINE_INDEX", "0")));
        adapter.submitList(lines);
        rvApiLine.setAdapter(adapter);
        mQLitePresenter = new QLiveLoginPresenter();
        mQLitePresenter.attachView(this);
        mQLitePresenter.getApiLines();
    }

    @Override
    public void getApiLines(ArrayList<ApiLineItem> list) {
        if (list == null || list.isEmpty()) {
            ToastUtils.showT("获取线路地址失败");
            return;
        }
        lines.clear();
        lines.addAll(list);
        adapter.submitList(new ArrayList<>(lines));
        checkIndex = 0;
        checkResult.setLength(0);
        tvLineStatus.setText("线路检测中…");
        checkNext();
    }

    /**
     * Starts the check of the line at checkIndex; lines without a url are reported and skipped.
     */
    private void checkNext() {
        while (checkIndex < lines.size()) {
            ApiLineItem item = lines.get(checkIndex);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                mQLitePresenter.checkApiLine(item.getUrl());
                return;
            }
            appendResult(item, "地址为空");
            checkIndex++;
        }
        tvLineStatus.setText(checkResult.toString());
    }

    private void appendResult(ApiLineItem item, String state) {
        if (checkResult.length() > 0) {
            checkResult.append('\n');
        }
        String name = item != null && !TextUtils.isEmpty(item.getName()) ? item.getName() : "线路" + (checkIndex + 1);
        checkResult.append(name).append("：").append(state);
    }

    /**
     * The presenter reports "fail" when the line does not answer; any body counts as reachable.
     */
    @Override
    public void checkApiLine(String result) {
        if (checkIndex >= lines.size()) return;
        appendResult(lines.get(checkIndex), TextUtils.equals("fail", result) ? "不可用" : "可用");
        checkIndex++;
        checkNext();
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        ToastUtils.showT("获取线路地址失败");
        dismissQLiveLoading();
    }
}
