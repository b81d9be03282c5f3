/*
 * Collects the reset form and drives two presenter requests: getCode for the SMS and changePwd for
 * the reset. A picture captcha is loaded by Glide from a URL keyed by a fresh random UUID, and the
 * same UUID string goes with getCode, so the typed picture code is checked against the image
 * currently shown. A successful getCode disables the code button and starts a countdown on it; a
 * failed one loads a new captcha. The reset result comes back through userRegist, and only success
 * leaves the screen.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_presenter.QLiveLoginPresenter;
import com.ql.shor.qlive_util.CountDownUtil;
import com.ql.shor.qlive_util.ToastUtils;
import com.ql.shor.qlive_util.UrlManager;

import java.util.UUID;

/**
 * Forgotten password: phone, picture code, SMS code (/api/user/sendCode) and a new password typed
 * twice, sent with changePwd (/api/user/changePwd). The result arrives through userRegist; on
 * success ResetPasswordSuccessActivity (type 1) is shown. Opened from the login screen with extra
 * "tag" = 2, which this screen does not need.
 */
public class FindPasswordActivity extends QLiveMvpActivity<QLiveLoginPresenter> implements QLiveLoginContract.View, View.OnClickListener {

    protected EditText etPhone;
    private EditText etPicCode;
    private ImageView ivPicCode;
    private EditText etCode;
    private TextView tvGetcode;
    private EditText etPwd;
    private EditText etPwdAgain;

    /**
     * Drives the countdown text on tvGetcode; built in initView.
     */
    private CountDownUtil countDownUtil;
    /**
     * Key of the picture code on screen; sent with the SMS request that uses the typed picture code.
     */
    private UUID uuid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        setBaseTitle("找回密码");
        etPhone = findViewById(R.id.et_phone);
        etPicCode = findViewById(R.id.et_pic_code);
        ivPicCode = findViewById(R.id.iv_pic_code);
        etCode = findViewById(R.id.et_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        ivPicCode.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mQLitePresenter = new QLiveLoginPresenter();
        mQLitePresenter.attachView(this);
        // 60000 ms in 1000 ms steps: a 60-second countdown with one tick a second.
        countDownUtil = new CountDownUtil(60000L, 1000L, tvGetcode);
        // A captcha is shown from the start, so uuid is set before the first getCode can read it.
        generatePicCode();
    }

    private void generatePicCode() {
        // Each call replaces uuid, so a picture code typed for an older image no longer matches.
        uuid = UUID.randomUUID();
        Glide.with(this).load(UrlManager.getBaseUrl() + "/api/user/smsCaptcha?code=" + uuid.toString()).into(ivPicCode);
    }

    @Override
    public void onClick(View view) {
        // One fast-click check covers all three clickable views.
        if (isFastClick()) return;
        int id = view.getId();
        if (id == R.id.iv_pic_code) {
            generatePicCode();
        } else if (id == R.id.tv_getcode) {
            // Inputs are trimmed, so a field holding only spaces counts as empty.
            String phone = etPhone.getText().toString().trim();
            String picCode = etPicCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showT(getString(R.string.Enter_phone_number));
                return;
            }
            if (TextUtils.isEmpty(picCode)) {
                ToastUtils.showT("请输入图形验证码");
                return;
            }
            // Sends the phone, the key of the captcha on screen and the typed picture code, in
            // that order.
            mQLitePresenter.getCode(phone, uuid.toString(), picCode);
        } else if (id == R.id.tv_submit) {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String pwdAgain = etPwdAgain.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showT(getString(R.string.Enter_phone_number));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showT(getString(R.string.Enter_verification_code));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showT(getString(R.string.Enter_new_password));
                return;
            }
            // Compared after trimming, so "abc " and "abc" count as the same password; an empty
            // second field fails here because the first was already checked to be non-empty.
            if (!TextUtils.equals(pwd, pwdAgain)) {
                ToastUtils.showT("两次输入的密码不一致");
                return;
            }
            // The picture code is not part of the reset; only the phone, the new password and the
            // SMS code are sent.
            mQLitePresenter.changePwd(phone, pwd, code);
        }
    }

    @Override
    public void getCode(QLiveBaseResponse<QLiveCodeMsg> response) {
        if (response != null && response.isSuccess()) {
            // Disabled before the countdown starts, so no second code can be requested while it
            // runs.
            tvGetcode.setEnabled(false);
            countDownUtil.start();
        } else {
            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                ToastUtils.showT(response.getMsg());
            }
            // A failed request spends the picture code, so a new one is shown.
            generatePicCode();
        }
    }

    /**
     * changePwd reports here.
     */
    @Override
    public void userRegist(QLiveBaseResponse<QLiveUserRegist> response) {
        // A null reply is ignored without a toast.
        if (response == null) return;
        if (response.isSuccess()) {
            // The type extra 1 tells ResetPasswordSuccessActivity which case to show; finish keeps
            // Back from returning to this form.
            startActivity(new Intent(this, ResetPasswordSuccessActivity.class).putExtra("type", 1));
            finish();
        } else if (!TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // Failures show their message when there is one; in every case the loading indicator is
        // cleared.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showT(throwable.getMessage());
        }
        dismissQLiveLoading();
    }
}
