/*
 * Runs the phone-number login screen: it checks the account, password and agreement inputs, then
 * passes the credentials to a QLiveLoginPresenter, whose results come back through
 * QLiveLoginContract.View callbacks such as userLogin. A second path starts a WeChat login through
 * QLiveUmengClient. onSucceed sends the token and openId to the presenter's checkThirdBindPhone,
 * and thirdBindPhone then either logs in directly or opens the bind-phone screen. initView creates
 * and attaches the presenter, so the presenter calls elsewhere do nothing before it runs. A
 * successful login stores the user in the shared MyUserInstance, posts an EventBus message and
 * opens the home screen.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.ql.lib.model.QLiveUserRegist
import com.ql.lib.utils.AppManager
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveLoginContract
import com.ql.shor.qlive_eventbus.QLiveLoginChangeBus
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig
import com.ql.shor.qlive_net.APIService
import com.ql.shor.qlive_presenter.QLiveLoginPresenter
import com.ql.shor.qlive_umeng.Platform
import com.ql.shor.qlive_umeng.QLiveUmengClient
import com.ql.shor.qlive_umeng.QLiveUmengLogin
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.WordUtil
import com.ql.shor.qlive_widget.AsteriskPasswordTransformationMethod
import com.ql.shor.qlive_widget.PsimVideoWindow
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

/**
 * QLive手机号登录界面
 */
class QLivePhoneLoginActivity : QLiveMvpActivity<QLiveLoginPresenter>(), QLiveLoginContract.View, QLiveUmengLogin.OnLoginListener
{
    @BindView(R.id.phone_number_et)
    @JvmField
    var phoneNumberEt: EditText? = null
    
    @BindView(R.id.pwd_et)
    @JvmField
    var pwdEt: EditText? = null
    
    @BindView(R.id.login_button)
    @JvmField
    var tvLogin: TextView? = null
    
    @BindView(R.id.tv_register_vip)
    @JvmField
    var tv_register_vip: TextView? = null
    
    @BindView(R.id.rl_back2)
    @JvmField
    var rl_back2: View? = null
    
    @BindView(R.id.user_strategy_cb)
    @JvmField
    var userStrategyCb: CheckBox? = null
    
    @BindView(R.id.iv_pwd_switch)
    @JvmField
    var iv_pwd_switch: ImageView? = null
    
    override fun getLayoutId(): Int
    {
        return R.layout.activity_phone_login
    }
    
    override fun initView()
    {
        // The text is null unless the instance exists and isShowRegisterText is true, so a
        // disabled flag hides the view just as an empty string does.
        val tips = MyUserInstance.getInstance()?.takeIf { it.isShowRegisterText }?.showRegisterText
        if (tips.isNullOrEmpty())
        {
            tv_register_vip?.visibility = View.GONE
        }
        else
        {
            tv_register_vip?.visibility = View.VISIBLE
            tv_register_vip?.text = tips
        }
        // The back control only appears when another activity is below this one in AppManager's
        // stack; with a single activity there is nothing to go back to.
        if (AppManager.getAppManager().activitySize > 1)
        {
            rl_back2?.visibility = View.VISIBLE
        }
        else
        {
            rl_back2?.visibility = View.GONE
        }
        PsimVideoWindow.closeFloat()
        // The presenter is created here, not in a field initializer, so mQLitePresenter stays null
        // until initView runs and the ?. calls elsewhere skip silently before then.
        mQLitePresenter = QLiveLoginPresenter().also {
            it.attachView(this)
        }
        this.hideBaseTitle(true)
        // The login button starts unselected; onTextChange sets it to selected only when both
        // fields hold text.
        tvLogin?.isSelected = false
        
        // Without LinkMovementMethod, the ClickableSpans below would not receive taps on the
        // checkbox text.
        userStrategyCb?.setMovementMethod(LinkMovementMethod.getInstance());
        userStrategyCb?.setText(
            SpanUtils()
                .append("我已阅读并同意")
                .append("《用户协议》").setClickSpan(object :
                    ClickableSpan() {
                        // Opens QLiveWebShopActivity with the user agreement URL passed in the
                        // "jump_url" extra.
                        override fun onClick(widget: View) {
                            var intent = Intent(this@QLivePhoneLoginActivity, QLiveWebShopActivity::class.java)
                            intent.putExtra("jump_url", APIService.Privacy_1);
                            this@QLivePhoneLoginActivity.startActivity(intent)
                        }
    
                        // Recolours the link and removes the default underline that ClickableSpan
                        // draws.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#C90184")
                            ds.isUnderlineText = false
                        }
                    })
                .append("和")
                .append("《隐私策略》").setClickSpan(object :
                    ClickableSpan() {
                        // Same as the first span, but loads APIService.Privacy_2 for the privacy
                        // policy.
                        override fun onClick(widget: View) {
                            var intent = Intent(this@QLivePhoneLoginActivity, QLiveWebShopActivity::class.java)
                            intent.putExtra("jump_url", APIService.Privacy_2);
                            this@QLivePhoneLoginActivity.startActivity(intent)
                        }
    
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#C90184")
                            ds.isUnderlineText = false
                        }
                    })
                .create()
        )
        
        phoneNumberEt?.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable?)
            {
            
            }
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                // Re-evaluates the login button state on every edit of the phone field.
                onTextChange()
            }
            
        })
        // Password text is masked from the start; iv_pwd_switch toggles between this and plain
        // text.
        pwdEt?.transformationMethod = AsteriskPasswordTransformationMethod()
        pwdEt?.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable?)
            {
            
            }
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
            
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
                // The password field drives the same button check, so either field can enable or
                // disable it.
                onTextChange()
            }
            
        })
    }
    
    // Called by the third-party login SDK. The check stops it from running presenter work after
    // the screen has closed.
    override fun onSucceed(platform: Platform?, data: QLiveUmengLogin.LoginData?)
    {
        if (isFinishing || isDestroyed)
        {
            return
        }
        // A missing openId or token becomes an empty string, so checkThirdBindPhone always gets
        // non-null arguments.
        val openId: String = if (data?.openId != null) data?.openId!! else ""
        val token: String = if (data?.token != null) data?.token!! else ""
        // The source codes "wx" and "qq" are the ones thirdBindPhone matches later; any other
        // platform only reaches the log line.
        when (platform)
        {
            Platform.WECHAT ->
            {
                mQLitePresenter?.checkThirdBindPhone(token, openId, "wx")
            }
            Platform.QQ ->
            {
                mQLitePresenter?.checkThirdBindPhone(token, openId, "qq")
            }
            else ->
            {
            }
        }
        Log.d(TAG, data.toString())
    }
    
    // Presenter callback after the bind check. A source other than "qq" or "wx" is ignored, and an
    // unbound account is sent to skip2BindPhoneFirst with the same token and openid.
    override fun thirdBindPhone(thirdSource: String, token: String, openid: String, isBind: Boolean)
    {
        if (thirdSource == "qq")
        {
            if (isBind)
            { // 已绑定手机号，去登录
                mQLitePresenter?.qqLogin(token, openid)
            }
            else
            { // 未绑定手机号,去绑定手机页面
                skip2BindPhoneFirst(thirdSource, token, openid)
            }
        }
        else if (thirdSource == "wx")
        {
            if (isBind)
            { // 已绑定手机号，去登录
                mQLitePresenter?.wxLogin(token, openid)
            }
            else
            { // 未绑定手机号,去绑定手机页面
                skip2BindPhoneFirst(thirdSource, token, openid)
            }
        }
    }
    
    override fun onError(platform: Platform?, t: Throwable?)
    {
        // A missing client app is detected only by this exact message text; any other error shows
        // the raw message after a generic prefix.
        if (TextUtils.equals(t?.message, "Is not installed"))
        {
            when (platform?.thirdParty)
            {
                SHARE_MEDIA.QQ -> ToastUtils.showT("请下载安装QQ客户端")
                SHARE_MEDIA.WEIXIN -> ToastUtils.showT("请下载安装微信客户端")
                else -> {}
            }
        }
        else
        {
            ToastUtils.showT("第三方登录出错：${t?.message}")
        }
    }
    
    override fun onCancel(platform: Platform?)
    {
        ToastUtils.showT("取消第三方登录")
    }
    
    // A single handler for all bound views. The isFastClick guard drops repeated taps before any
    // branch runs.
    @OnClick(R.id.tv_wechat, R.id.forge_password, R.id.login_button, R.id.back_icon, R.id.v_register, R.id.rl_back2, R.id.user_strategy_cb, R.id.iv_pwd_switch)
    fun onClick(view: View)
    {
        if (isFastClick())
        {
            return
        }
        when (view.id)
        {
            R.id.iv_pwd_switch -> {
                // The selected state of the icon records that the password is visible. If the icon
                // is null, the else branch runs and masks the password.
                if (iv_pwd_switch != null && !iv_pwd_switch!!.isSelected)
                {
                        iv_pwd_switch!!.isSelected = true
                        pwdEt?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                else
                {
                    
                        iv_pwd_switch?.isSelected = false
                        pwdEt?.transformationMethod = AsteriskPasswordTransformationMethod()
                }
            }
            R.id.tv_wechat ->
            {
                // The `== true` test means a missing checkbox blocks WeChat login in the same way
                // as an unchecked one.
                if (userStrategyCb?.isChecked == true)
                {
                    QLiveUmengClient.login(this, Platform.WECHAT, this)
                }
                else
                {
                    ToastUtils.showT("请勾选同意《隐私策略》和《用户协议》")
                }
            }
            R.id.user_strategy_cb ->
            {
                // Extra third-party SDK setup only runs after the user ticks the box; unticking it
                // does not undo this.
                if (userStrategyCb?.isChecked == true)
                { // 同意隐私策略，补充初始化第三方SDK
                    MyApp.initPrivacyThirdSDK2()
                }
            }
            R.id.forge_password ->
            {
                startActivity(Intent(this@QLivePhoneLoginActivity, FindPasswordActivity::class.java).putExtra("tag", FORGE_PASSWORD_TAG))
            }
            // The checks run in order (phone, then password, then agreement), and only the first
            // failure is shown. With `== false`, a null checkbox does not block.
            R.id.login_button ->
            {
                if (TextUtils.isEmpty(phoneNumberEt?.text))
                {
                    ToastUtils.showT(WordUtil.getString(R.string.login_account_hint))
                    return
                }
                if (TextUtils.isEmpty(pwdEt?.text))
                {
                    ToastUtils.showT(WordUtil.getString(R.string.Enter_new_password))
                    return
                }
                if (userStrategyCb?.isChecked == false)
                {
                    ToastUtils.showT("请勾选同意《隐私策略》和《用户协议》")
                    return
                }
                // Marks the login as not coming from a third party, and writes fixed values to the
                // third-party keys in SPUtils before the presenter call.
                SPUtils.getInstance().put("isFromThirdLogin", false)
                SPUtils.getInstance().put("thirdSource", "Third_Source")
                SPUtils.getInstance().put("openid", "Open_Id")
                SPUtils.getInstance().put("access_token", "Access_Token")
                mQLitePresenter?.userLogin(phoneNumberEt?.text?.toString() ?: "", pwdEt?.text?.toString() ?: "")
            }
            R.id.v_register ->
            {
                // Registration needs the agreement box ticked first; REGISTER_TAG tells
                // RegisterActivity which mode to use.
                if (userStrategyCb?.isChecked == false)
                {
                    ToastUtils.showT("请勾选同意《隐私策略》和《用户协议》")
                    return
                }
                startActivity(Intent(this@QLivePhoneLoginActivity, RegisterActivity::class.java).putExtra("tag", REGISTER_TAG))
            }
            R.id.rl_back2 ->
            {
                finish()
            }
            R.id.back_icon ->
            {
                finish()
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base class handles the result, it is passed to QLiveUmengClient together with
        // this activity.
        QLiveUmengClient.onActivityResult(this, requestCode, resultCode, data)
    }
    
    private fun onTextChange()
    {
        if (tvLogin != null)
        {
            // For example, a phone number with an empty password leaves the button unselected; it
            // becomes selected only when both are non-empty.
            tvLogin?.isSelected = !TextUtils.isEmpty(phoneNumberEt?.text.toString()) && !TextUtils.isEmpty(pwdEt?.text.toString())
        }
    }
    
    override fun onResume()
    {
        super.onResume()
        // Closes the floating video window again whenever the screen returns, not only in
        // initView.
        PsimVideoWindow.closeFloat()
    }
    
    // Presenter callback for both password and third-party logins. A failed response only shows
    // its message; getCommonConfig is requested before the user is stored.
    override fun userLogin(bean: QLiveBaseResponse<QLiveUserRegist>)
    {
        if (!bean.isSuccess())
        { // 登录失败 
            ToastUtils.showT("登录异常 ${bean.getMsg()}")
            return
        }
        mQLitePresenter?.getCommonConfig()
        // apply returns its receiver, so the elvis branch runs only when the instance is null or
        // loginMode() is false. This branch sets result code 1111 with "login_sucess"="1", signs
        // in to IM, finishes the top activity and opens home.
        MyUserInstance.getInstance()?.takeIf { it.loginMode() }?.apply {
            setUserInfo(bean.data)
            val intent = Intent()
            intent.putExtra("login_sucess", "1")
            this@QLivePhoneLoginActivity.setResult(1111, intent)
            EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("0"))
            this@QLivePhoneLoginActivity.login()
            AppManager.getAppManager().finishActivity()
            AppManager.getAppManager().startActivity(QLiveHomeActivity::class.java)
        } ?: let {
            // Otherwise, the user is stored, home is opened and every other activity is finished,
            // so the IM login in login() is skipped on this path.
            MyUserInstance.getInstance()?.setUserInfo(bean.data)
            EventBus.getDefault().post(QLiveLoginChangeBus.getInstance("0"))
            AppManager.getAppManager().startActivity(QLiveHomeActivity::class.java)
            AppManager.getAppManager().finishOthersActivity(QLiveHomeActivity::class.java)
            return
        }
    }
    
    // Opens QLiveBindPhoneActivity with the source, token and openid as extras; activity_state
    // tells that screen it was opened from here.
    private fun skip2BindPhoneFirst(thirdSource: String, token: String, openid: String)
    {
        // 跳到绑定手机号页面
        var intent = Intent(this, QLiveBindPhoneActivity::class.java)
        intent.putExtra("isFromThirdLogin", true)
        intent.putExtra("thirdSource", thirdSource)
        intent.putExtra("accessToken", token)
        intent.putExtra("openid", openid)
        intent.putExtra("activity_state", "PhoneLoginActivity_STATE")
        startActivity(intent)
    }
    
    override fun onQLiveErrorCathed(throwable: Throwable?)
    {
        // Only a non-empty message is shown, but the loading indicator is dismissed in every case.
        if (throwable != null && !TextUtils.isEmpty(throwable?.message))
        {
            ToastUtils.showT(throwable?.message)
        }
        dismissQLiveLoading()
    }
    
    private fun login()
    {
        // Runs only when userinfo is present. It signs in to the Tencent IM SDK with the user id
        // and txim_sign and passes a null callback, so the result is not observed.
        MyUserInstance.getInstance()?.takeIf { MyUserInstance.getInstance()?.userinfo != null }
            ?.apply {
                V2TIMManager.getInstance().login(MyUserInstance.getInstance()?.userinfo?.id, MyUserInstance.getInstance()?.userinfo?.txim_sign, null)
            }
    }
    
    override fun loadUserConfig()
    {
        try
        {
            // The "USER_CONFIG" string in SPUtils is parsed as JSON into QLiveUserConfig. An empty
            // value is skipped, and parse errors are printed and swallowed, so the current config
            // stays.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG")))
            {
                var userConfig = JSON.parseObject(SPUtils.getInstance().getString("USER_CONFIG"), QLiveUserConfig::class.java)
                if (userConfig != null)
                {
                    MyUserInstance.getInstance()?.apply {
                        setUserConfig(userConfig)
                    }
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }
    
    companion object
    {
        // The values passed in the "tag" extra that tell FindPasswordActivity and RegisterActivity
        // which mode they were opened in.
        private const val FORGE_PASSWORD_TAG = 2
        private const val REGISTER_TAG = 1
        
    }
}
