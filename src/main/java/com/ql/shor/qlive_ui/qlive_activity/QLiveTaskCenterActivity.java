/*
 * Attaches a QLiveHomePresenter, asks it for the task info and redraws the whole screen from each
 * answer: first the check-in label and streak, then one row per task built in code. Check-in taps
 * and claim buttons call the presenter. Its answers come back through the QLiveHomeContract.View
 * callbacks, which reload the task info so that the rows and checkedIn follow the server.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
 * Task centre (push target "task", the "my" tab, logged-in users): today's check-in state and the
 * daily tasks from /api/task/getTaskInfo with their progress (counted by the stage reports the home
 * screen sends), the daily check-in (/api/task/checkin) and the award claims of the tasks that have
 * one (online, share, invite). After each change the task info is read again.
 */
public class QLiveTaskCenterActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private TextView tvCheckinDays;
    private TextView tvCheckin;
    private LinearLayout llTasks;
    /**
     * Set only from the latest task info; it stops the check-in tap from sending a request when
     * today is already marked.
     */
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
        llTasks = findViewById(R.id.ll_tasks);
        // The listener reads mQLitePresenter when tapped, so creating the presenter a few lines
        // later is enough.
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

    /**
     * Turns null into "" and anything else into its string, so a flag sent as the number 1 or as
     * the string "1" compares the same.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void getTaskInfo(QLiveBaseResponse<QLiveTaskInfo> response) {
        // A missing body leaves the previous screen as it is, including checkedIn.
        if (response == null || response.getData() == null) return;
        QLiveTaskInfo info = response.getData();
        // is_checkin: 1 checked in today.
        checkedIn = "1".equals(text(info.getIs_checkin()));
        String days = text(info.getCheckin_days());
        // An empty streak shows as 0: null days gives "已连续签到0天".
        tvCheckinDays.setText("已连续签到" + (TextUtils.isEmpty(days) ? "0" : days) + "天");
        tvCheckin.setText(checkedIn ? "已签到" : "签到");
        // Rows are rebuilt from scratch on every answer, so the reload after a claim never
        // duplicates them.
        llTasks.removeAllViews();
        if (info.getTasks() == null) return;
        for (QLiveTaskInfo.Task task : info.getTasks()) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, 24, 0, 24);
            TextView name = new TextView(this);
            name.setText(task.getName() + " " + task.getDone() + "/" + task.getTotal() + "  +" + task.getGold() + "金币");
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView button = new TextView(this);
            String status = text(task.getStatus());
            // Status 1 is claimable and 2 is done; anything else shows "去完成". Only 0 gets a tap
            // action, so an unknown status shows that label with no listener.
            button.setText("1".equals(status) ? "领取" : "2".equals(status) ? "已完成" : "去完成");
            if ("1".equals(status)) {
                button.setOnClickListener(v -> claim(task));
            } else if ("0".equals(status)) {
                // back to the home screen, where the tasks are done
                button.setOnClickListener(v -> finish());
            }
            row.addView(button);
            llTasks.addView(row);
        }
    }

    /**
     * Chooses the presenter call by the task's award kind and passes its amount; an award other
     * than online, share or invite does nothing.
     */
    private void claim(QLiveTaskInfo.Task task) {
        if (isFastClick()) return;
        String amount = text(task.getAmount());
        switch (text(task.getAward())) {
            case "online":
                mQLitePresenter.getOnlineAward(amount);
                break;
            case "share":
                mQLitePresenter.getShareMessageAward(amount);
                break;
            case "invite":
                // isDigitsOnly is true for an empty string, hence the extra check: "3" sends 3,
                // while "" or "3a" sends 0.
                mQLitePresenter.getInviteFriendAward(TextUtils.isDigitsOnly(amount) && !amount.isEmpty() ? Integer.parseInt(amount) : 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all three claim answers: a toast, then a reload that moves the claimed row to its
     * new status.
     */
    private void awarded(QLiveBaseResponse<QLiveTaskCheck> response) {
        ToastUtils.showT("领取成功");
        mQLitePresenter.getTaskInfo();
    }

    @Override
    public void getOnlineAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        awarded(response);
    }

    @Override
    public void getShareMessageAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        awarded(response);
    }

    @Override
    public void getInviteFriendAward(QLiveBaseResponse<QLiveTaskCheck> response) {
        awarded(response);
    }

    @Override
    public void getCheckIn(QLiveBaseResponse<QLiveTaskCheck> response) {
        // A failed check-in leaves the screen unchanged and shows the server's message only when
        // there is one; checkedIn changes only through the reload.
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
        // Errors only end the loading state; there is no toast, and the rows stay as last drawn.
        dismissQLiveLoading();
    }
}
