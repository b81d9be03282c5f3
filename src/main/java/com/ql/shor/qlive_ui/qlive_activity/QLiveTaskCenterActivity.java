package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveTaskInfo;
import com.ql.shor.qlive_net.QLiveTaskCheck;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_util.ToastUtils;

/**
 * Task centre (push target "task", logged-in users): today's check-in state from
 * /api/task/getTaskInfo and the daily check-in (/api/task/checkin), after which the task info is
 * read again.
 */
public class QLiveTaskCenterActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvCheckinDays;
    private TextView tvCheckin;
    private boolean checkedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initView() {
        setBaseTitle("任务中心");
        tvCheckinDays = findViewById(R.id.tv_checkin_days);
        tvCheckin = findViewById(R.id.tv_checkin);
        tvCheckin.setOnClickListener(v -> {
            if (isFastClick()) return;
            if (checkedIn) {
                ToastUtils.showT("今日已签到");
                return;
            }
            // 0 = today's check-in, not a make-up one.
            mQLitePresenter.checkin(0);
        });
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        mQLitePresenter.getTaskInfo();
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void getTaskInfo(QLiveBaseResponse<QLiveTaskInfo> response) {
        if (response == null || response.getData() == null) return;
        QLiveTaskInfo info = response.getData();
        // is_checkin: 1 checked in today.
        checkedIn = "1".equals(text(info.getIs_checkin()));
        String days = text(info.getCheckin_days());
        tvCheckinDays.setText("已连续签到" + (TextUtils.isEmpty(days) ? "0" : days) + "天");
        tvCheckin.setText(checkedIn ? "已签到" : "签到");
    }

    @Override
    public void getCheckIn(QLiveBaseResponse<QLiveTaskCheck> response) {
        if (response == null) return;
        if (response.isSuccess()) {
            ToastUtils.showT("签到成功");
            mQLitePresenter.getTaskInfo();
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        dismissQLiveLoading();
    }
}
