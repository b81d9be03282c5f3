package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;

import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_util.MyUserInstance;

/**
 * Change the password of the logged-in user (from settings). Same form and requests as
 * FindPasswordActivity (sendCode, then changePwd with the SMS code); the bound mobile is filled in
 * and locked when the account has one.
 */
public class QLiveChangePassWordActivity extends FindPasswordActivity {

    @Override
    protected void initView() {
        super.initView();
        setBaseTitle("修改密码");
        MyUserInstance instance = MyUserInstance.getInstance();
        QLiveUserRegist user = instance != null ? instance.getUserinfo() : null;
        String mobile = user != null ? user.getMobile() : null;
        if (!TextUtils.isEmpty(mobile)) {
            etPhone.setText(mobile);
            etPhone.setEnabled(false);
        }
    }

    /**
     * changePwd ends the user's other logins and hands back the user with a new token, which this
     * device keeps when it is the logged-in user's own account.
     */
    @Override
    public void userRegist(QLiveBaseResponse<QLiveUserRegist> response) {
        MyUserInstance instance = MyUserInstance.getInstance();
        if (response != null && response.isSuccess() && response.getData() != null && instance != null
                && instance.hasToken() && TextUtils.equals(response.getData().getId(), instance.getUserinfo().getId())) {
            instance.setUserInfo(response.getData());
        }
        super.userRegist(response);
    }
}
