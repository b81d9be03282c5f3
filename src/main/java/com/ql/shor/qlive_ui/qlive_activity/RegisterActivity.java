/*
 * Runs a registration screen with two modes held in the type field: mode 1 registers by mobile
 * number and mode 2 by account name. A picture captcha keyed by a fresh random UUID is loaded into
 * the view, and that UUID travels with every SMS-code request and every account-name registration.
 * Register and code requests go to QLiveLoginPresenter, which reports back through getCode,
 * userRegist and onQLiveErrorCathed. QQ and WeChat login run a separate chain: onSucceed, then
 * checkThirdBindPhone, then thirdBindPhone, which either logs in and reaches userLogin or opens
 * the bind-phone screen, with the third-party credentials stored in fields between steps.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.ql.lib.base.CommonDialog;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.AppManager;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_dialog.PSimRegistSucDialog;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg;
import com.ql.shor.qlive_presenter.QLiveLoginPresenter;
import com.ql.shor.qlive_umeng.Platform;
import com.ql.shor.qlive_umeng.QLiveUmengClient;
import com.ql.shor.qlive_umeng.QLiveUmengLogin;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.ql.shor.qlive_util.UrlManager;
import com.ql.shor.qlive_util.WordUtil;
import com.ql.shor.qlive_widget.AsteriskPasswordTransformationMethod;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the presenter's view and as the listener for the Umeng third-party login callbacks, so
 * both flows report back into this one activity.
 */
public class RegisterActivity extends QLiveMvpActivity<QLiveLoginPresenter> implements QLiveLoginContract.View, QLiveUmengLogin.OnLoginListener
{
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.iv_pwd_switch)
    ImageView iv_pwd_switch;
    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.verification_code_et)
    EditText verification_code_et;
    @BindView(R.id.verification_code)
    TextView verification_code;
    @BindView(R.id.verification_pic_code_et)
    EditText verification_pic_code_et;
    @BindView(R.id.verification_code_pic_iv)
    ImageView verification_code_pic_iv;
    @BindView(R.id.next_tv)
    TextView next_tv;
    @BindView(R.id.rl_back2)
    View rl_back2;
    @BindView(R.id.tv_title_phone)
    TextView tv_title_phone;
    @BindView(R.id.tv_title_account)
    TextView tv_title_account;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.v_line_sms_code)
    View v_line_sms_code;
    @BindView(R.id.ll_sms_code)
    View ll_sms_code;
    @BindView(R.id.tv_account_tip1)
    TextView tv_account_tip1;
    @BindView(R.id.tv_account_tip2)
    TextView tv_account_tip2;
    @BindView(R.id.tv_account_tip3)
    TextView tv_account_tip3;

    /**
     * Runs the 60-second lock on the send-code button; it is started only after the server accepts
     * a code request, and it is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private PSimRegistSucDialog registSucDialog;
    private CommonDialog commonDialog;
    /**
     * Identifies the captcha image currently shown, so it must be replaced whenever a new image is
     * requested or the typed picture code will not match.
     */
    private UUID uuid;

    /**
     * 1 means mobile-number registration and 2 means account-name registration; it decides the
     * validation rules, the presenter call and the layout in setSelectUi.
     */
    private int type = 1;//1是手机号，2是账户名
    /**
     * Read once in initView to decide whether the account-name tab is offered at all.
     */
    private boolean isShowRegisterAccount = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // Total of 60000 ms with a tick every 1000 ms, so the button counts down roughly once per
        // second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as a Date, keeping only the seconds field; for
                // example 45000 ms is shown as "45".
                verification_code.setText(new SimpleDateFormat("ss", Locale.US).format(new Date(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Restoring the label and re-enabling the button at the end lets the user request
                // another code.
                verification_code.setText(WordUtil.getString(R.string.Send_code));
                verification_code.setEnabled(true);
            }
        };

        // Loads a captcha as soon as the screen opens, so a UUID is already set before either
        // button that reads it can be pressed.
        generatePicCode();
    }

    @Override
    protected void initView() {
        isShowRegisterAccount = MyUserInstance.getInstance().isShowAccountRegister();
        mQLitePresenter = new QLiveLoginPresenter();
        mQLitePresenter.attachView(this);
        hideBaseTitle(true);
        // Offers the back arrow only when AppManager reports other activities in its stack, so the
        // user has somewhere to return to.
        if (AppManager.getAppManager().getActivitySize() > 0)
        {
            rl_back2.setVisibility(View.VISIBLE);
        } else
        {
            rl_back2.setVisibility(View.GONE);
        }

        // Starts with the password masked; the iv_pwd_switch handler swaps between this mask and
        // plain text.
        pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditTextChange();
                // Each keystroke recolours the three account-name rules, red when a check fails
                // and green when it passes; the tips are only visible in mode 2.
                String account = phone_number.getText().toString().trim();
                if (!PQUtils.checkPhoneHasLetterAndDigit(account))
                {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                }else
                {
                    tv_account_tip1.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
                if (!PQUtils.checkPhoneLength(account))
                {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                }else
                {
                    tv_account_tip2.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
                if (!PQUtils.checkPhoneNoSpecialChars(account))
                {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                }else
                {
                    tv_account_tip3.setTextColor(getResources().getColor(R.color.color_16BD00));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verification_pic_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEditTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opens in mobile mode no matter what mode was used before, and setSelectUi applies the
        // matching layout.
        type = 1;
        setSelectUi();
        if (isShowRegisterAccount)
        {
            tv_title_account.setVisibility(View.VISIBLE);
        }else
        {
            tv_title_account.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result to the Umeng client, which completes QQ or WeChat
        // authorisation and then calls onSucceed, onError or onCancel.
        QLiveUmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing into views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        // The registration dialog is a fragment, so it is checked with isAdded rather than
        // isShowing before it is dismissed.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_back2, R.id.back_icon, R.id.iv_pwd_switch, R.id.next_tv, R.id.verification_code, R.id.login_page, R.id.verification_code_pic_iv, R.id.qq_login, R.id.wecha_login, R.id.tv_title_account, R.id.tv_title_phone})
    public void onClick(View view) {
        // Drops repeated taps that isFastClick treats as too quick, which stops duplicate register
        // or code requests.
        if (isFastClick())
            return;
        switch (view.getId()) {//获取图片验证码
            case R.id.verification_code_pic_iv:
                generatePicCode();
                break;
            case R.id.qq_login:
            case R.id.wecha_login:
                // Picks WeChat only for the WeChat button; every other id that reaches here is the
                // QQ button.
                QLiveUmengClient.login(this, view.getId() == R.id.wecha_login ? Platform.WECHAT : Platform.QQ, this);
                break;
            case R.id.next_tv: {//下一步
                // Account checks come first: mode 1 needs checkePhone2 to pass, and mode 2 must
                // pass the three PQUtils rules in turn, stopping at the first failure with its own
                // toast.
                String account = phone_number.getText().toString().trim();
                if (type == 1)
                {
                    if (!MyUserInstance.getInstance().checkePhone2(account)) {
                        ToastUtils.showT("请输入正确的手机号码");
                        return;
                    }
                }else
                {
                    if (!PQUtils.checkPhoneHasLetterAndDigit(account))
                    {
                        ToastUtils.showT("账户名必须包含字母+数字组合，例如\"a123456\"");
                        return;
                    }

                    if (!PQUtils.checkPhoneLength(account))
                    {
                        ToastUtils.showT("账户名长度必须在6-20字符之间");
                        return;
                    }
                    if (!PQUtils.checkPhoneNoSpecialChars(account))
                    {
                        ToastUtils.showT("账户名不能包含特殊符号");
                        return;
                    }
                }

                // Required even after validation, because the password has not been checked yet; a
                // blank password stops the request here.
                if (TextUtils.isEmpty(phone_number.getText().toString().trim()) || TextUtils.isEmpty(pwd_et.getText().toString().trim())) {
                    ToastUtils.showT(WordUtil.getString(R.string.Complete_Information));
                    return;
                }

                if (type == 1)
                {
                    // Mode 1 sends number, password, SMS code, the saved "flavor_qlite" value and
                    // the saved "invite_code" value.
                    mQLitePresenter.userRegist(phone_number.getText().toString().trim(), pwd_et.getText().toString().trim(), verification_code_et.getText().toString().trim(), SPUtils.getInstance().getString("flavor_qlite"), SPUtils.getInstance().getString("invite_code"));
                }else
                {
                    // Mode 2 sends the current captcha UUID and the typed picture code in place of
                    // the flavour and invite values; the SMS code field is still read even though
                    // its row is hidden in this mode.
                    mQLitePresenter.userRegistNew(phone_number.getText().toString().trim(), pwd_et.getText().toString().trim(), verification_code_et.getText().toString().trim(),uuid.toString(),verification_pic_code_et.getText().toString().trim());
                }

                break;
            }
            case R.id.verification_code: {//获取验证码
                String account = phone_number.getText().toString().trim();
                if (type == 1)
                {
                    if (!MyUserInstance.getInstance().checkePhone2(account)) {
                        ToastUtils.showT("请输入正确的手机号码");
                        return;
                    }
                }else
                {
                    if (!PQUtils.checkPhoneHasLetterAndDigit(account))
                    {
                        ToastUtils.showT("账户名必须包含字母+数字组合，例如\"a123456\"");
                        return;
                    }

                    if (!PQUtils.checkPhoneLength(account))
                    {
                        ToastUtils.showT("账户名长度必须在6-20字符之间");
                        return;
                    }
                    if (!PQUtils.checkPhoneNoSpecialChars(account))
                    {
                        ToastUtils.showT("账户名不能包含特殊符号");
                        return;
                    }
                }

                // The picture code is required before any SMS code request, because the server
                // checks it against the UUID of the image on screen.
                String picCode = verification_pic_code_et.getText().toString().trim();
                if (TextUtils.isEmpty(picCode))
                {
                    ToastUtils.showT("请输入图形验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone_number.getText().toString().trim())) {
                    ToastUtils.showT(WordUtil.getString(R.string.Enter_phone_number));
                    return;
                }

                // Makes the button unclickable for 3 seconds to block a second request while the
                // first is pending; the countdown in getCode then disables it for the full minute.
                verification_code.setClickable(false);
                verification_code.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Null check guards against the view having been released before the
                        // delayed task runs.
                        if (verification_code != null) {
                            verification_code.setClickable(true);
                        }
                    }
                }, 3000);

                mQLitePresenter.getCode(phone_number.getText().toString().trim(), uuid.toString(),picCode);
                break;
            }
            case R.id.iv_pwd_switch: {//显示密码
                // The selected state of the icon records whether the password is currently shown
                // as plain text.
                if (!iv_pwd_switch.isSelected()){
                    iv_pwd_switch.setSelected(true);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance()
                    );
                }else {
                    iv_pwd_switch.setSelected(false);
                    pwd_et.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                }
                break;
            }
            case R.id.rl_back2:
            case R.id.back_icon:
                finish();
                break;
            case R.id.login_page:
                // Opens the phone login screen and closes this one, so Back does not return to
                // registration.
                startActivity(new Intent(this, QLivePhoneLoginActivity.class));
                finish();
                break;
            case R.id.tv_title_phone:
                // Switching tabs changes only the mode and layout; text already typed stays in the
                // fields.
                type = 1;
                setSelectUi();
                break;
            case R.id.tv_title_account:
                type = 2;
                setSelectUi();
                break;
        }
    }


    private void generatePicCode()
    {
        // Every refresh makes a new UUID, so the earlier image and code are no longer valid.
        uuid = UUID.randomUUID();
        String baseUrl = UrlManager.getBaseUrl();
        String uuidStr = uuid.toString();
        // The image is fetched from the base URL with the UUID as the code parameter, which ties
        // the picture to that UUID on the server.
        Glide.with(this)
                .load(  baseUrl+"/api/user/smsCaptcha?code="+uuidStr)
                .into(verification_code_pic_iv);
    }


    //检测信息是否输入完全，是否点击图标呈现不同的样式
    private void onEditTextChange() {

        // The next button looks active only when password, account and picture code are all
        // non-blank; the SMS code is not part of this check.
        boolean selected = !TextUtils.isEmpty(pwd_et.getText().toString().trim()) && !TextUtils.isEmpty(phone_number.getText().toString().trim()) && !TextUtils.isEmpty(verification_pic_code_et.getText().toString().trim());
        next_tv.setSelected(selected);
    }

    // 获取验证码
    @Override
    public void getCode(QLiveBaseResponse<QLiveCodeMsg> response) {
        // On success the button is disabled for the 60-second countdown; on failure a new captcha
        // is loaded, because the old picture code should not be sent again.
        if (response.isSuccess()) {
            verification_code.setEnabled(false);
            countDownTimer.start();
        } else {
            generatePicCode();
        }
    }

    //注册结果返回
    @Override
    public void userRegist(QLiveBaseResponse<QLiveUserRegist> data) {
        // A null response shows a generic data-error toast and stops.
        if (data == null) {
            ToastUtils.showT("数据异常");
            return;
        }

        if (data.isSuccess()) {
            V2TIMManager.getInstance().getLoginStatus();
            if (data.getData() != null) {
                // Logs an "app_register" analytics event built from the new account, id and
                // register time, and only when the response carries user data.
                Map<String, Object> map = new HashMap<>();
                String info = "account:" + data.getData().getAccount() +
                        " id:" + data.getData().getId() +
                        "regist_time:" + data.getData().getRegist_time();
                map.put("info", info);
                MobclickAgent.onEventObject(this, "app_register", map);
            }

            // Saves the returned user before the success dialog so the nickname screen can find
            // it.
            MyUserInstance.getInstance().setUserInfo(data.getData());
            registSucDialog = new PSimRegistSucDialog(this, "");
            registSucDialog.show(getSupportFragmentManager(), "registSucDialog");
            // After 3 seconds the dialog is closed, the nickname screen opens with isBind false,
            // the phone login activity is removed from the stack and this screen finishes.
            mHandler.postDelayed(() -> {
                if (registSucDialog != null && registSucDialog.isAdded()) {
                    registSucDialog.dismissAllowingStateLoss();
                    registSucDialog = null;
                }
                startActivity(new Intent(RegisterActivity.this, SetNickNameActivity.class).putExtra("isBind", false));
                AppManager.getAppManager().finishActivity(QLivePhoneLoginActivity.class);
                finish();
            }, 3000);
        } else {
            // A message about the number already being registered gets a dialog with a single
            // confirm button; any other failure is shown as a toast.
            if (!TextUtils.isEmpty(data.getMsg()) && data.getMsg().contains("手机号已被注册")) {
                commonDialog = new CommonDialog.Builder()
                        .setTitle("该手机号已绑定注册")
                        .setConfirmBtn("知道了", null)
                        .build();
                commonDialog.show(getSupportFragmentManager());
            } else {
                ToastUtils.showT(data.getMsg());
            }
        }
    }

    //第三方登录
    private String thirdSource, token, openid;

    @Override
    public void onSucceed(Platform platform, QLiveUmengLogin.LoginData loginData) {
        // Ignores a login result that comes back after the screen is closing, since it would start
        // presenter calls and screens from a dead activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Maps the platform to the source tag "qq" or "wx" that thirdBindPhone switches on; other
        // platforms do nothing.
        switch (platform) {
            case QQ:
                mQLitePresenter.checkThirdBindPhone(loginData.getToken(), loginData.getOpenId(), "qq");
                break;
            case WECHAT:
                mQLitePresenter.checkThirdBindPhone(loginData.getToken(), loginData.getOpenId(), "wx");
                break;
            default:

                break;
        }

        Log.d(TAG, loginData.toString());
    }

    @Override
    public void onError(Platform platform, Throwable throwable) {
        // An error whose message is exactly "Is not installed" prompts the user to install the
        // matching client; any other error is shown with its message.
        if (TextUtils.equals(throwable.getMessage(), "Is not installed")) {
            switch (platform.getThirdParty()) {
                case QQ:
                    ToastUtils.showT("请下载安装QQ客户端");
                    break;
                case WEIXIN:
                    ToastUtils.showT("请下载安装微信客户端");
                    break;
            }
        } else {
            ToastUtils.showT("第三方登录出错：" + throwable.getMessage());
        }
    }

    @Override
    public void onCancel(Platform platform) {
        ToastUtils.showT("取消第三方登录");
    }

    @Override
    public void thirdBindPhone(String thirdName, String access_token, String openId, boolean isBind) {
        // Stores the source, token and openid for userLogin, which puts them on the nickname
        // intent, so this call must come before userLogin.
        thirdSource = thirdName;
        openid = openId;
        token = access_token;
        // Numbers that are already bound log in at once through qqLogin or wxLogin; unbound ones
        // go to the bind-phone screen with the same credentials.
        switch (thirdName) {
            case "qq":
                if (isBind) {
                    mQLitePresenter.qqLogin(access_token, openId);
                } else {
                    //去绑定手机号
                    skip2BindPhoneFirst(thirdName, access_token, openId);
                }
                break;
            case "wx":
                if (isBind) {
                    mQLitePresenter.wxLogin(access_token, openId);
                } else {
                    //去绑定手机号
                    skip2BindPhoneFirst(thirdName, access_token, openId);
                }
                break;
        }
    }

    //qq/wx登录时，手机号已绑定
    @Override
    public void userLogin(QLiveBaseResponse<QLiveUserRegist> data) {
        // Only a successful login moves on; a failed response does nothing here.
        if (data.isSuccess()) {

            //登录成功去设置昵称
            Intent intent = new Intent(RegisterActivity.this, SetNickNameActivity.class);
            intent.putExtra("isBind", false);
            intent.putExtra("isFromThirdLogin", true);
            intent.putExtra("thirdSource", thirdSource);
            intent.putExtra("accessToken", token);
            intent.putExtra("openid", openid);
            startActivity(intent);
        }
    }

    //跳转到绑定手机号页面
    private void skip2BindPhoneFirst(String thirdSource, String accessToken, String openid) {
        // Passes the third-party credentials so the bind screen can finish the login once a number
        // is bound.
        Intent intent = new Intent(this, QLiveBindPhoneActivity.class);
        intent.putExtra("isFromThirdLogin", true);
        intent.putExtra("thirdSource", thirdSource);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("openid", openid);
        startActivity(intent);
    }

    @Override
    public void onQLiveErrorCathed(Throwable tx) {

        // Shows the error text only when there is one, but the loading indicator is dismissed in
        // every case.
        if (tx != null && !TextUtils.isEmpty(tx.getMessage())) {
            ToastUtils.showT(tx.getMessage());
        }
        dismissQLiveLoading();
    }

    private void setSelectUi()
    {
        // Mode 1 shows the SMS code row and hides the account-name tips; mode 2 does the reverse,
        // and the selected tab is drawn in the theme colour.
        if (type == 1)
        {
            phone_number.setHint(getResources().getString(R.string.Enter_phone_11_number));
            tv_title_phone.setTextColor(getResources().getColor(R.color.theme_bg));
            tv_title_account.setTextColor(getResources().getColor(R.color.color_999999));
            tv_name.setText("手机号");
            tv_account_tip1.setVisibility(View.GONE);
            tv_account_tip2.setVisibility(View.GONE);
            tv_account_tip3.setVisibility(View.GONE);
            v_line_sms_code.setVisibility(View.VISIBLE);
            ll_sms_code.setVisibility(View.VISIBLE);
        }else
        {
            phone_number.setHint(getResources().getString(R.string.account_hint));
            tv_title_phone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_title_account.setTextColor(getResources().getColor(R.color.theme_bg));
            tv_name.setText("账户名");
            tv_account_tip1.setVisibility(View.VISIBLE);
            tv_account_tip2.setVisibility(View.VISIBLE);
            tv_account_tip3.setVisibility(View.VISIBLE);
            v_line_sms_code.setVisibility(View.GONE);
            ll_sms_code.setVisibility(View.GONE);
        }
    }
}
