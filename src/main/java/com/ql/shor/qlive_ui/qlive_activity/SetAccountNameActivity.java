/*
 * Lets the signed-in user set an account name, guarded by an SMS code and a picture code. initView
 * loads a captcha image keyed by a fresh random UUID, shows the stored phone number, and wires
 * text watchers that recolor three rule hints and toggle the submit button. A click on the
 * get-code text sends the phone, UUID and picture code to the presenter to request an SMS code. A
 * click on submit sends the name, SMS code, UUID and picture code to set the name, and the
 * presenter answers through getCode and setAccountName. The uuid field links the image on screen
 * to both requests, and each reload of the image replaces it.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_dialog.PSimRegistSucDialog;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_presenter.QLiveLoginPresenter;
import com.ql.shor.qlive_util.CountDownUtil;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.UrlManager;
import com.ql.shor.qlive_util.WordUtil;

import java.util.UUID;

public class SetAccountNameActivity extends QLiveMvpActivity<QLiveLoginPresenter> implements QLiveLoginContract.View, View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.verification_code_pic_iv)
    ImageView verification_code_pic_iv;//图形验证码
    @BindView(R.id.verification_pic_code_et)
    EditText verification_pic_code_et;//图形验证码
    @BindView(R.id.tv_account_tip1)
    TextView tv_account_tip1;
    @BindView(R.id.tv_account_tip2)
    TextView tv_account_tip2;
    @BindView(R.id.tv_account_tip3)
    TextView tv_account_tip3;
    /**
     * Runs the resend countdown on tv_getcode; only a successful getCode response starts it.
     */
    private CountDownUtil countDownUtil;
    private PSimRegistSucDialog registSucDialog;
    /**
     * Identifies the captcha image currently shown; it is sent with both requests, so it must
     * match the image whose text the user typed.
     */
    private UUID uuid;  // 图形验证码参数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_account_name;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Runs first so uuid is set before any click can read it in onClick.
        generatePicCode();
        setBaseTitle("设置");
        // The presenter is created and attached here, before any click, because onClick calls it
        // directly.
        mQLitePresenter = new QLiveLoginPresenter();
        mQLitePresenter.attachView(this);
        // Built once and reused for every successful code request.
        countDownUtil = new CountDownUtil(60000L, 1000L, tv_getcode);
        // Submit starts unselected; checkBtnStatus selects it once both the SMS code and the name
        // have non-blank text.
        tv_submit.setSelected(false);
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
                // Each of the three hints turns red when its PQUtils check fails on the trimmed
                // name and green when it passes, so the hints update on every keystroke without
                // blocking submit.
                String username = et_name.getText().toString().trim();
                if (!PQUtils.checkPhoneHasLetterAndDigit(username)) {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
                if (!PQUtils.checkPhoneLength(username)) {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_16BD00));

                }
                if (!PQUtils.checkPhoneNoSpecialChars(username)) {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_DF1D1D));

                } else {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_16BD00));

                }
            }
        });
        // The number shown here is the one later read back from tv_phone and sent in the SMS code
        // request.
        String phone = MyUserInstance.getInstance().getUserinfo().getAccount();
        tv_phone.setText(phone);
    }

    /**
     * Marks submit selected only when both fields have text after trimming; for example, a code of
     * three spaces trims to empty and leaves it unselected.
     */
    private void checkBtnStatus() {
        if (et_code == null || et_name == null) {
            tv_submit.setSelected(false);
            return;
        }
        tv_submit.setSelected(!TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_name.getText().toString().trim()));
    }

    /**
     * 生成图片验证码
     */
    private void generatePicCode() {
        // A new UUID each time means a picture code typed for the previous image no longer belongs
        // to the one shown.
        uuid = UUID.randomUUID();
        String url_prefix = UrlManager.getBaseUrl();
        // The UUID travels as the code query parameter, e.g. base URL + /api/user/smsCaptcha?code=
        // + the 36-character UUID string.
        String verification_code_url = url_prefix + "/api/user/smsCaptcha?code=" + uuid.toString();
        Glide.with(this).load(verification_code_url).into(verification_code_pic_iv);
    }

    @OnClick({R.id.tv_submit, R.id.tv_getcode, R.id.verification_code_pic_iv})
    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_getcode:
                // Only the picture code is checked here; the phone always comes from tv_phone.
                String pic_code = verification_pic_code_et.getText().toString().trim();
                if (TextUtils.isEmpty(pic_code)) {
                    ToastUtils.showShort("请输入图形验证码");
                    return;
                }
                mQLitePresenter.getCode(tv_phone.getText().toString(), uuid.toString(), pic_code);
                break;
            case R.id.tv_submit:
                // These values are read untrimmed and only checked for being empty, in the order
                // name, SMS code, picture code; the first empty one stops the request with its own
                // toast.
                String name = et_name.getText().toString();
                String code = et_code.getText().toString();
                String picCode = verification_pic_code_et.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(WordUtil.getString(R.string.account_hint));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(WordUtil.getString(R.string.Enter_verification_code));
                    return;
                }
                if (TextUtils.isEmpty(picCode)) {
                    ToastUtils.showShort(WordUtil.getString(R.string.Enter_img_code));
                    return;
                }
                mQLitePresenter.setAccountName(name, code, uuid.toString(), picCode);
                break;
            case R.id.verification_code_pic_iv:
                // Tapping the image loads a new one and replaces uuid.
                generatePicCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed with state loss allowed, so this works even after the activity
        // has saved its state; the field is cleared only when the dialog was still added.
        if (registSucDialog != null) {
            if (registSucDialog.isAdded()) {
                registSucDialog.dismissAllowingStateLoss();
                registSucDialog = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void getCode(QLiveBaseResponse<QLiveCodeMsg> response) {
        if (response.isSuccess()) {
            // The button stays disabled while the countdown runs, so no second request can be sent
            // from it.
            tv_getcode.setEnabled(false);
            countDownUtil.start();
        } else {
            // 验证码获取失败, 重新生成图片验证码
            generatePicCode();
        }
    }

    @Override
    public void setAccountName(QLiveBaseResponse response) {
        // A null response and a failed one both leave the screen unchanged.
        if (response == null) return;
        if (response.isSuccess()) {
            // The cached user info takes the name as typed, then the result screen opens with type
            // 3 and this one closes.
            MyUserInstance.getInstance().getUserinfo().setAccount_name(et_name.getText().toString());
            ToastUtils.showShort("设置成功");
            startActivity(new Intent(this, ResetPasswordSuccessActivity.class).putExtra("type", 3));
            finish();
        }
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // The error toast appears only when there is a message, but the loading indicator is
        // dismissed in every case.
        if(throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showShort(throwable.getMessage());
        }

        dismissQLiveLoading();
    }

}
