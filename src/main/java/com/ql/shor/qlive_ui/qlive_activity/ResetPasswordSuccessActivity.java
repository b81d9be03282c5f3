package com.ql.shor.qlive_ui.qlive_activity;

import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;

/**
 * Result page after an account change. Extra "type" (int): 1 password reset / changed
 * (FindPasswordActivity, QLiveChangePassWordActivity), 2 phone bound (QLiveBindPhoneActivity),
 * 3 account name set (SetAccountNameActivity). "完成" closes it.
 */
public class ResetPasswordSuccessActivity extends QLiveBase2Activity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password_success;
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", 1);
        TextView tvResult = findViewById(R.id.tv_result);
        switch (type) {
            case 2:
                setBaseTitle("绑定手机");
                tvResult.setText("手机号绑定成功");
                break;
            case 3:
                setBaseTitle("设置账号名");
                tvResult.setText("账号名设置成功");
                break;
            default:
                setBaseTitle("修改密码");
                tvResult.setText("密码修改成功，请使用新密码登录");
                break;
        }
        findViewById(R.id.tv_finish).setOnClickListener(v -> finish());
    }
}
