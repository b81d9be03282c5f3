/*
 * Attaches a phone number to an account, either as the check after a third-party sign-in or as a
 * plain bind, depending on the "isFromThirdLogin" intent extra. Each code or bind request carries
 * an image captcha: generatePicCode makes a fresh UUID that both loads the image and is sent with
 * the typed answer. Clicks go through onClick to QLiveLoginPresenter, which answers through the
 * QLiveLoginContract.View callbacks at the end. Those callbacks start the resend countdown, update
 * the cached user info, or move on to SetNickNameActivity. A cached "openid" in SPUtils decides
 * which presenter call requests the code and which one binds.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.ql.lib.model.QLiveUserRegist
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveLoginContract
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveCodeMsg
import com.ql.shor.qlive_presenter.QLiveLoginPresenter
import com.ql.shor.qlive_util.CountDownUtil
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.UrlManager
import com.ql.shor.qlive_util.WordUtil

import java.util.UUID

import kotlin.jvm.JvmField

class QLiveBindPhoneActivity:QLiveMvpActivity<QLiveLoginPresenter>(), QLiveLoginContract.View, View.OnClickListener {



    @BindView(R.id.tv_skip)
    @JvmField
    var tvSkip: TextView?=null
    @BindView(R.id.tv_bind_phone_tip)
    @JvmField
    var tvBindPhoneTip:TextView?=null

    /**
     * Set to true by the skip button and to false by submit.
     */
    private var isSkinOpe : Boolean = false
    @BindView(R.id.rl_login_pwd)
    @JvmField
    var rlLoginPwd: RelativeLayout? = null
    ///图形验证码
    @BindView(R.id.verification_code_pic_iv)
    @JvmField
    var verificationCodePicIv: ImageView? = null

    /**
     * Key of the captcha image now on screen. It is replaced on every refresh, so the typed answer
     * only matches the uuid that was current when that image loaded.
     */
    private var uuid: UUID? = null
    @BindView(R.id.verification_pic_code_et)
    @JvmField
    var verificationPicCodeEt: EditText? = null

    /**
     * The UUID is assigned before the image view check, so the key changes even when there is no
     * view to show the new image in.
     */
    private fun generatePicCode() {

        uuid = UUID.randomUUID()
        val builder: RequestBuilder<Drawable> = Glide.with(this).load(UrlManager.getBaseUrl() + "/api/user/smsCaptcha?code=" + uuid.toString())
        val imageView = verificationCodePicIv ?: return
        builder.into(imageView)
    }


    @BindView(R.id.et_phone)
    @JvmField
    var etPhone: EditText? = null

    @BindView(R.id.et_code)
    @JvmField
    var etCode: EditText? = null

    @BindView(R.id.tv_getcode)
    @JvmField
    var tvGetcode: TextView? = null

    @BindView(R.id.tv_submit)
    @JvmField
    var tvSubmit: TextView? = null

    @BindView(R.id.et_password)
    @JvmField
    var etPassword:EditText? = null

    private var countDownUtil: CountDownUtil? = null

    /**
     * The countdown created in initView drives the label of the get-code button.
     */
    override fun getLayoutId(): Int {
        return R.layout.bind_phone_activity
    }

    override fun initView() {
        setBaseTitle(WordUtil.getString(
            if (isFromThirdLogin()) R.string.security_verify else R.string.Bind_Phone
        ))
        // The presenter is created and attached here, before any click can reach it.
        mQLitePresenter = QLiveLoginPresenter()
        mQLitePresenter.attachView(this@QLiveBindPhoneActivity)
        // Runs for 60000 ms with a tick every 1000 ms.
        countDownUtil = CountDownUtil(60000, 1000, tvGetcode)
        tvBindPhoneTip?.visibility = if (isFromThirdLogin()) View.VISIBLE else View.INVISIBLE
        if (isFromThirdLogin()) {
            tvSubmit?.setText(WordUtil.getString(R.string.Bind))
        } else {
            tvSubmit?.setText(WordUtil.getString(R.string.Submit))
        }
        if (isFromThirdLogin()) {
            tvSkip?.visibility = View.VISIBLE
        } else {
            tvSkip?.visibility = View.GONE
        }
    }
    /**
     * Reads the extra on every call. A missing extra gives false, which is plain bind mode.
     */
    private fun isFromThirdLogin(): Boolean {
        return intent.getBooleanExtra("isFromThirdLogin", false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (isFromThirdLogin()) {
            val intent = Intent(this@QLiveBindPhoneActivity, SetNickNameActivity::class.java)
            intent.putExtra("isBind", false)
            intent.putExtra("isFromThirdLogin", true)
            intent.putExtra("thirdSource", getTransferThirdSource())
            intent.putExtra("accessToken", getTransferAccessToken())
            intent.putExtra("openid", getTransferOpenid())
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Missing extras become empty strings, so the intents and presenter calls below never receive
     * null.
     */
    private fun getTransferAccessToken(): String {
        return intent.getStringExtra("accessToken") ?: ""
    }
    private fun getTransferOpenid(): String {
        return intent.getStringExtra("openid") ?: ""
    }
    private fun getTransferThirdSource(): String {
        return intent.getStringExtra("thirdSource") ?: ""
    }


    /**
     * Loads the first captcha, so uuid is set before any get-code press.
     */
    override fun initData() {
        //初始化图形验证码
        generatePicCode()
    }

    @OnClick(R.id.tv_getcode, R.id.tv_submit, R.id.verification_code_pic_iv,R.id.tv_skip)
    override fun onClick(view: View) {
        // Drops repeated taps that come too quickly, so duplicate requests are not sent.
        if (isFastClick()) {
            return
        }
        when (view.id) {
            // Tapping the image replaces both the picture and uuid.
            R.id.verification_code_pic_iv ->
                generatePicCode();
            R.id.tv_getcode -> {
                //获取验证码
                if (TextUtils.equals(etPhone?.text.toString(), "")) {
                    ToastUtils.showT(WordUtil.getString(R.string.Enter_phone_number))
                    return
                }
                val imgCode = verificationPicCodeEt?.text.toString().trim()
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showT("请输入图形验证码")
                    return
                }
                // If an openid was cached by an earlier third-party login, the code is requested
                // through getCode. Otherwise it goes through sendBindSms, which also sends the
                // password. Both callbacks handle the result the same way.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("openid", ""))) {
                    mQLitePresenter?.getCode(etPhone?.text.toString(),uuid.toString(),imgCode)
                    return
                }
                mQLitePresenter?.sendBindSms(
                    etPhone?.text.toString(),
                    uuid.toString(),imgCode,etPassword?.text.toString()
                )
            }

            // Signs in with the passed token and openid, without a phone number. The result
            // arrives in userLogin. A thirdSource other than "qq" or "wx" makes the button do
            // nothing.
            R.id.tv_skip -> {
                isSkinOpe = true
                val thirdSource = getTransferThirdSource()
                if (thirdSource == "qq") {
                    mQLitePresenter?.qqLogin(
                        getTransferAccessToken(), getTransferOpenid()
                    )
                } else if (thirdSource == "wx") {
                    mQLitePresenter?.wxLogin(
                        getTransferAccessToken(), getTransferOpenid()
                    )
                }
            }


            R.id.tv_submit -> {
                //提交部分
                isSkinOpe = false
                // In third-party mode, only the phone and the SMS code are checked. The image
                // captcha was already used when the code was requested.
                if (isFromThirdLogin()) {
                    // 第三方登录走这里
                    val phone = etPhone?.text?.toString() ?: ""
                    if (TextUtils.equals(phone, "")) {
                        ToastUtils.showT(WordUtil.getString(R.string.Enter_phone_number))
                        return
                    }

                    val code = etCode?.text?.toString() ?: ""
                    if (TextUtils.equals(code, "")) {
                        ToastUtils.showT(WordUtil.getString(R.string.Enter_verification_code))
                        return
                    }

                    val thirdSource = getTransferThirdSource()

                    if (thirdSource == "qq") {
                        mQLitePresenter?.qqLoginWithPhone(
                           getTransferAccessToken(), getTransferOpenid(), phone, code
                        )
                    } else if (thirdSource == "wx") {
                        mQLitePresenter?.wxLoginWithPhone(
                            getTransferAccessToken(), getTransferOpenid(), phone, code
                        )
                    }
                } else {
                    // 绑定逻辑
                    if (TextUtils.equals(MyUserInstance.getInstance()?.userinfo?.account, "")) {
                        //没有手机号的时候
                        if (TextUtils.equals(etPhone?.text.toString(), "")) {
                            ToastUtils.showT(WordUtil.getString(R.string.Enter_phone_number))
                            return
                        }
                        if (TextUtils.equals(etPassword?.text.toString() ,"")){
                            ToastUtils.showT(WordUtil.getString(R.string.Enter_new_password))
                            return
                        }
                        if (TextUtils.equals(etCode?.text?.toString(), "")) {
                            ToastUtils.showT(WordUtil.getString(R.string.Enter_verification_code))
                            return
                        }
                        //已缓存openid时走bindPhone，否则走bindMobile
                        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("openid", ""))) {
                            mQLitePresenter?.bindPhone(
                                etPhone?.text?.toString() ?: "", etPassword?.text?.toString() ?: "",
                                etCode?.text?.toString() ?: "",uuid.toString(),verificationPicCodeEt?.text?.toString()?.trim()
                            )
                            return
                        }
                        mQLitePresenter?.bindMobile(
                            etPhone?.text?.toString() ?: "",etPassword?.text?.toString() ?: "",
                            etCode?.text?.toString() ?: "", uuid.toString(),verificationPicCodeEt?.text?.toString()?.trim()
                        )
                    }
                }
            }

        }
    }
    override fun onDestroy() {
        // A countdown still running would go on updating this closed screen's button.
        countDownUtil?.cancel()
        super.onDestroy()
    }

    /**
     * Every presenter error shows the same bind-failed toast, whichever request failed, and hides
     * the loading view.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        ToastUtils.showT(WordUtil.getString(R.string.Bind_Fail))
        dismissQLiveLoading()
    }

    /**
     * On success, the button is disabled and the countdown starts. On a null or failed response, a
     * new captcha is loaded, so the next attempt uses a new image and uuid.
     */
    override fun sendBindSms(codeResponse: QLiveBaseResponse<*>?) {

        if (codeResponse != null && codeResponse.isSuccess) {
            tvGetcode?.isEnabled = false
            countDownUtil?.start()
        }else{
            generatePicCode()
        }
    }
    /**
     * On success, the cached user gets has_mobile "1" and the trimmed phone as its account, so
     * later checks see a bound number. It then opens ResetPasswordSuccessActivity with type 2 and
     * closes this screen. A null or failed response changes nothing and shows no message.
     */
    override fun bindMobile(response: QLiveBaseResponse<*>?) {
        if (response != null) {
            if (response.isSuccess()) {
                MyUserInstance.getInstance()?.userinfo?.has_mobile = "1"
                MyUserInstance.getInstance()?.userinfo?.account=etPhone?.text?.toString()?.trim()
                startActivity(Intent(this, ResetPasswordSuccessActivity::class.java).putExtra("type",2))
                finish()
            }
        }
    }
    /**
     * Same handling as sendBindSms, for the code request made when an openid is cached.
     */
    override fun getCode(codeResponse: QLiveBaseResponse<QLiveCodeMsg>?) {
        if (codeResponse != null && codeResponse.isSuccess) {
            tvGetcode?.isEnabled = false
            countDownUtil?.start()
        }else{
            generatePicCode()
        }
    }
    /**
     * Same effect as bindMobile, for the bind made when an openid is cached.
     */
    override fun bindPhone(response: QLiveBaseResponse<*>?) {
        if (response != null) {
            if (response.isSuccess()) {
                MyUserInstance.getInstance()?.userinfo?.has_mobile = "1"
                MyUserInstance.getInstance()?.userinfo?.account=etPhone?.text?.toString()?.trim()
                startActivity(Intent(this, ResetPasswordSuccessActivity::class.java).putExtra("type",2))
                finish()
            }
        }
    }
    /**
     * A failed login returns at once. On success, the third-party values are stored in SPUtils.
     * The stored openid then sends later get-code and bind presses down the getCode and bindPhone
     * paths.
     */
    override fun userLogin(bean: QLiveBaseResponse<QLiveUserRegist>) {
        if (!bean.isSuccess) {
            return
        }
        SPUtils.getInstance().put("isFromThirdLogin", isFromThirdLogin())
        SPUtils.getInstance().put("thirdSource", getTransferThirdSource())
        SPUtils.getInstance().put("openid", getTransferOpenid())
        SPUtils.getInstance().put("access_token", getTransferAccessToken())
        MyUserInstance.getInstance()?.setUserInfo(bean.data)
        // When loginMode is true, the caller receives result code 1111 with "login_sucess" set to
        // "1".
        if (MyUserInstance.getInstance()?.loginMode() == true) {
            val result = Intent()
            result.putExtra("login_sucess", "1")
            setResult(1111, result)
        }
        // Continues to the nickname screen with the same extras as onBackPressed. This activity is
        // not finished here.
        val intent = Intent(this@QLiveBindPhoneActivity, SetNickNameActivity::class.java)
        intent.putExtra("isBind", false)
        intent.putExtra("isFromThirdLogin", true)
        intent.putExtra("thirdSource", getTransferThirdSource())
        intent.putExtra("accessToken", getTransferAccessToken())
        intent.putExtra("openid", getTransferOpenid())
        startActivity(intent)
    }

}
