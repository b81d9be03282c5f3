package com.ql.shor.qlive_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * A short success notice ("注册成功" unless another message is given). It has no button: the
 * caller closes it after a delay.
 */
public class PSimRegistSucDialog extends BaseQLiveDialog {
    private String message;

    public PSimRegistSucDialog() {
    }

    public PSimRegistSucDialog(Context context, String message) {
        this.message = message;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_regist_suc;
    }

    @Override
    public void initViewAndData() {
        setCancelable(false);
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(message) ? "注册成功" : message);
    }
}
