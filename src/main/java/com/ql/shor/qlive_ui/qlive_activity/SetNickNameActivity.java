/*
 * Screen where a user sets a nickname, either typed in or fetched as a random one for a chosen
 * category, then saved through HttpUtils.editUserInfo. initView attaches the login presenter and
 * adds a text watcher that recomputes the submit button's selected state and recolours the length
 * tip on every edit. When a save returns status "0", the cached user's nickname is updated and a
 * success dialog shows. After 2000 ms a delayed task either finishes the screen or opens the home
 * screen. If the intent carries a third-party source, the skip button starts a "qq" or "wx" login
 * instead, and its result arrives in userLogin. userLogin stores the login extras in SPUtils and
 * opens home.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ql.lib.model.QLiveUserRegist;
import com.ql.lib.utils.AppManager;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveLoginContract;
import com.ql.shor.qlive_dialog.PSimRegistSucDialog;
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.RefreshNickNameData;
import com.ql.shor.qlive_presenter.QLiveLoginPresenter;
import com.ql.shor.qlive_util.HttpUtils;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.ql.shor.qlive_util.WordUtil;

import org.greenrobot.eventbus.EventBus;

public class SetNickNameActivity extends QLiveMvpActivity<QLiveLoginPresenter> implements QLiveLoginContract.View, View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_random)
    TextView tv_random;
    /**
     * 昵称帐号提示
     */
    @BindView(R.id.tv_account_tip)
    TextView tv_account_tip;

    @BindView(R.id.tv_skip)
    TextView tv_skip;


    @BindView(R.id.rg_category)
    RadioGroup rg_category;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Read from the "isBind" intent extra in initView. When false, back presses are refused, and
     * after a successful save home is restarted instead of this screen simply finishing.
     */
    private boolean isBind = false;
    /**
     * Success dialog shown after a save. It is cleared by the delayed task or by onDestroy,
     * whichever runs while it is still added.
     */
    private PSimRegistSucDialog registSucDialog;
    private boolean isSkinOpe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    protected void initView() {
        mQLitePresenter = new QLiveLoginPresenter();
        // Attached before any click can reach qqLogin, wxLogin or refreshNickname, whose results
        // come back through this view's callbacks.
        mQLitePresenter.attachView(this);
        hideBaseTitle(true);
        isBind = getIntent().getBooleanExtra("isBind", false);
        // Skip is offered only when the caller passed a third-party source, since the skip path
        // needs it to log in.
        if (TextUtils.isEmpty(getTransferThirdSource())) {
            tv_skip.setVisibility(View.GONE);
        }
        // Submit starts unselected; checkBtnStatus selects it once the visible nickname field has
        // text.
        tv_submit.setSelected(false);
        // isHasMobile decides which field holds the nickname: the editable et_phone or the plain
        // tv_phone. checkBtnStatus reads the same field.
        if (MyUserInstance.getInstance().isHasMobile()) {
            et_phone.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            et_phone.setHint("请输入昵称");
        } else {
            et_phone.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
        }
        // Prefills the current nickname. checkBtnStatus is called by hand here because the text
        // watcher is not attached until after this setText.
        String nick_name = MyUserInstance.getInstance().getUserinfo().getNick_name();
        if (!TextUtils.isEmpty(nick_name)) {
            et_phone.setText(nick_name);
            tv_phone.setText(nick_name);
            checkBtnStatus();
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
                // The trimmed text is measured with getEditLength using 100 and compared with 20.
                // Above 20 the tip uses color_DF1D1D, otherwise color_16BD00. Length only changes
                // the tip colour and never disables submit.
                int account_length = PQUtils.getEditLength(et_phone.getText().toString().trim(), 100);
                tv_account_tip.setText(getResources().getString(R.string.account_nick_tip));
                if (account_length > 20) {
                    tv_account_tip.setTextColor(getResources().getColor(R.color.color_DF1D1D));
                } else {
                    tv_account_tip.setTextColor(getResources().getColor(R.color.color_16BD00));
                }

            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * The lint check is suppressed because super.onBackPressed runs only when isBind is true.
     * Otherwise a toast asks for a nickname and the screen stays open.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (!isBind) {
            ToastUtils.showT("请设置昵称");
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_random, R.id.tv_skip})
    @Override
    public void onClick(View view) {
        // Drops taps that come too soon after the previous one, so repeated taps do not start
        // duplicate logins or saves.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_skip:
                isSkinOpe = true;
                // Only the "qq" and "wx" sources start a login; any other value does nothing. A
                // successful result is delivered to userLogin.
                if (!TextUtils.isEmpty(getTransferThirdSource())) {
                    switch (getTransferThirdSource()) {
                        case "qq":
                            mQLitePresenter.qqLogin(getTransferAccessToken(), getTransferOpenid());
                            break;
                        case "wx":
                            mQLitePresenter.wxLogin(getTransferAccessToken(), getTransferOpenid());
                            break;
                    }
                }
                break;
            case R.id.tv_random:
                // Maps the checked radio button to "1", "2" or "3". If nothing matches, for
                // example when no button is checked, an empty string is sent to refreshNickname.
                String categoryType = "";
                int check = rg_category.getCheckedRadioButtonId();
                switch (check) {
                    case R.id.btn_football:
                        categoryType = "1";
                        break;
                    case R.id.btn_basket:
                        categoryType = "2";
                        break;
                    case R.id.btn_dj:
                        categoryType = "3";
                        break;
                }
                mQLitePresenter.refreshNickname(categoryType);
                break;
            case R.id.tv_submit:
                // Only the exact empty string is rejected here. The text is sent untrimmed.
                String str_nickName = et_phone.getText().toString();
                if (TextUtils.equals(str_nickName, "")) {
                    ToastUtils.showT(WordUtil.getString(R.string.account_nick_hint));
                    return;
                }

                // Avatar, signature and age come from the cached user and are sent along with the
                // new nickname. getProfile() must be non-null for this to work.
                String avatar = MyUserInstance.getInstance().getUserinfo().getAvatar();
                String sign = MyUserInstance.getInstance().getUserinfo().getProfile().getSignature();
                String age = MyUserInstance.getInstance().getUserinfo().getProfile().getAge();

                // The loading dialog opened here is dismissed on error, on a rejected response,
                // and before the status is checked on success.
                showQLivePrgDlg();
                HttpUtils.getInstance().editUserInfo(avatar, str_nickName, sign, age, new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissQLiveLoading();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Skips all UI work if the activity is finishing or destroyed by the time
                        // the response arrives.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        JSONObject obj;
                        // check returns null for a response it rejects; in that case the loading
                        // dialog is closed and nothing else happens.
                        if ((obj = HttpUtils.getInstance().check(response)) == null) {
                            dismissQLiveLoading();
                            return;
                        }
                        dismissQLiveLoading();
                        // Status "0" is success. Any other status falls through to show the
                        // server's msg as a toast.
                        if (TextUtils.equals(obj.getString("status"), "0")) {
                            MyUserInstance.getInstance().getUserinfo().setNick_name(et_phone.getText().toString());
                            registSucDialog = new PSimRegistSucDialog(SetNickNameActivity.this, "设置成功");
                            registSucDialog.show(getSupportFragmentManager(), "registSucDialog");
                            // After 2000 ms the dialog is closed and navigation is chosen. If home
                            // is not running, it is started and this screen finished. If home
                            // exists, a bound user just finishes; otherwise home is started again.
                            // The "3" login-change event is posted only when home is started.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (registSucDialog != null && registSucDialog.isAdded()) {
                                        registSucDialog.dismissAllowingStateLoss();
                                        registSucDialog = null;
                                    }

                                    if (AppManager.getAppManager().findActivity(QLiveHomeActivity.class) == null) {
                                        startActivity(new Intent(SetNickNameActivity.this, QLiveHomeActivity.class));
                                        AppManager.getAppManager().finishActivity(SetNickNameActivity.class);
                                        EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("3"));
                                    } else {
                                        if (isBind) {
                                            finish();
                                        } else {
                                            startActivity(new Intent(SetNickNameActivity.this, QLiveHomeActivity.class));
                                            AppManager.getAppManager().finishActivity(SetNickNameActivity.class);
                                            EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("3"));
                                        }
                                    }
                                }
                            }, 2000);
                            // Returns so the msg toast below is never shown for a successful save.
                            return;
                        }
                        if (!TextUtils.isEmpty(obj.getString("msg"))) {
                            String msg = obj.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showT(msg);
                            }
                        }
                    }
                });

                break;
        }
    }

    /**
     * The selected state follows whether the visible nickname field holds non-blank text after
     * trimming. For example, "  " leaves submit unselected.
     */
    private void checkBtnStatus() {
        if (MyUserInstance.getInstance().isHasMobile()) {
            tv_submit.setSelected(!TextUtils.isEmpty(et_phone.getText().toString().trim()));
        } else {
            tv_submit.setSelected(!TextUtils.isEmpty(tv_phone.getText().toString().trim()));
        }
    }

    /**
     * These getters read the launching intent on every call and return null when the caller did
     * not supply the extra.
     */
    private String getTransferAccessToken() {
        return getIntent().getStringExtra("accessToken");
    }

    private String getTransferOpenid() {
        return getIntent().getStringExtra("openid");
    }

    private boolean isFromThirdLogin() {
        return getIntent().getBooleanExtra("isFromThirdLogin", false);
    }

    private String getTransferThirdSource() {
        return getIntent().getStringExtra("thirdSource");
    }

    @Override
    protected void onDestroy() {
        // Uses dismissAllowingStateLoss because the activity state may already be saved at this
        // point. This is the same check the delayed task makes.
        if (registSucDialog != null && registSucDialog.isAdded()) {
            registSucDialog.dismissAllowingStateLoss();
            registSucDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 异常
     */
    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // Shows the error message when one is present. The loading dialog is closed in every case,
        // so a failed presenter call does not leave it open.
        if (throwable != null) {
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.showT(throwable.getMessage());
            }
        }
        dismissQLiveLoading();
    }

    @Override
    public void refreshNickname(QLiveBaseResponse<RefreshNickNameData> mQLiveBaseModel) {
        // Only a successful response with a non-empty nickname changes the UI. Setting et_phone
        // fires the text watcher, which resets the tip to account_nick_tip and recomputes submit.
        // The tip text and colour set after it override that, so they must stay after setText.
        if (mQLiveBaseModel != null && mQLiveBaseModel.isSuccess() && mQLiveBaseModel.getData() != null && !TextUtils.isEmpty(mQLiveBaseModel.getData().getNickname())) {
            tv_random.setText("重新随机");
            et_phone.setText(mQLiveBaseModel.getData().getNickname());
            tv_phone.setText(mQLiveBaseModel.getData().getNickname());
            tv_account_tip.setText(getResources().getString(R.string.account_nick_generated_tip));
            tv_account_tip.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void userLogin(QLiveBaseResponse<QLiveUserRegist> mQLiveBaseModel) {
        if (mQLiveBaseModel != null && mQLiveBaseModel.isSuccess()) {
            // Third-party login extras are saved under isFromThirdLogin, thirdSource, openid and
            // access_token before the user is set and the "0" change event is posted.
            SPUtils.getInstance().put("isFromThirdLogin", isFromThirdLogin());
            SPUtils.getInstance().put("thirdSource", getTransferThirdSource());
            SPUtils.getInstance().put("openid", getTransferOpenid());
            SPUtils.getInstance().put("access_token", getTransferAccessToken());
            MyUserInstance.getInstance().setUserInfo(mQLiveBaseModel.getData());
            EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("0"));
            // In loginMode the caller receives result code 1111 with login_sucess set to "1".
            if (MyUserInstance.getInstance().loginMode()) {
                Intent i = new Intent();
                i.putExtra("login_sucess", "1");
                setResult(1111, i);
            }
            // Both branches start home and finish this screen, so the outcome is the same whether
            // or not home is already open.
            if (AppManager.getAppManager().findActivity(QLiveHomeActivity.class) == null) {
                startActivity(new Intent(this, QLiveHomeActivity.class));
                AppManager.getAppManager().finishActivity(SetNickNameActivity.class);
            } else {
                startActivity(new Intent(this, QLiveHomeActivity.class));
                AppManager.getAppManager().finishActivity(SetNickNameActivity.class);
            }
        }
    }
}
