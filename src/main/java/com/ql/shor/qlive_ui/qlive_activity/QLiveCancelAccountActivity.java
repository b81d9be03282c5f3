/*
 * Guards the request in steps: the user must have a token, then the box must be checked, then a
 * confirm dialog must be accepted. Only the dialog's positive button calls apply(). apply() shows
 * the progress dialog and sends the request through HttpUtils; the callback closes the dialog and
 * reads status and msg from the checked JSON. onDestroy cancels HttpUtils requests under the tag
 * "cancelAccountApply" before the activity goes away.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.ql.shor.qlive_util.HttpUtils;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

/**
 * Apply to cancel the account (from settings): the notice, an "I have read" check box and a
 * confirmed submit that posts /api/user/cancelAccountApply (APIService.cancelAccountApply) through
 * HttpUtils. Status "0" closes the screen.
 */
public class QLiveCancelAccountActivity extends QLiveBase2Activity {

    private CheckBox cbAgree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void initView() {
        setBaseTitle("注销账号");
        cbAgree = findViewById(R.id.cb_agree);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        MyUserInstance instance = MyUserInstance.getInstance();
        // A null MyUserInstance counts the same as not logged in.
        if (instance == null || !instance.hasToken()) {
            ToastUtils.showT(getString(R.string.no_login_tip));
            return;
        }
        // The request needs the agreement box checked, so an unchecked box stops here with a
        // toast.
        if (!cbAgree.isChecked()) {
            ToastUtils.showT("请先阅读并同意注销须知");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("注销账号")
                .setMessage("确定要申请注销账号吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> apply())
                .show();
    }

    private void apply() {
        showQLivePrgDlg();
        HttpUtils.getInstance().cancelAccountApply(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissQLiveLoading();
                ToastUtils.showT("提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Returns at once when the activity is closing, before the dialog, toasts or
                // finish() are touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissQLiveLoading();
                JSONObject result = HttpUtils.getInstance().check(response);
                // A null result from HttpUtils.check ends the handler with no toast of its own
                // here.
                if (result == null) {
                    return;
                }
                // Status "0" counts as accepted and closes the screen. Any other status shows msg
                // when there is one.
                if (TextUtils.equals(result.getString("status"), "0")) {
                    ToastUtils.showT("注销申请已提交");
                    finish();
                } else if (!TextUtils.isEmpty(result.getString("msg"))) {
                    ToastUtils.showT(result.getString("msg"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy() runs.
        HttpUtils.getInstance().cancelByTag("cancelAccountApply");
        super.onDestroy();
    }
}
