/*
 * Shows the account settings screen and routes each row tap to another screen, a dialog or a local
 * action. onCreate looks up the views, registers this activity as their click listener, and fills
 * in the version, cache size and login, phone and account labels. onResume refreshes the login,
 * phone and account labels again, so changes made on screens opened from here show up on return.
 * onClick switches on the view id. The login-dependent branches read MyUserInstance and treat a
 * non-null instance without a token as logged out, while a null instance is handled like a
 * logged-in one. Logging out clears network, IM, preference and analytics state before opening
 * phone login.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.OkGo
import com.ql.lib.utils.AppManager
import com.ql.lib.utils.CleanDataUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveBase2Activity
import com.ql.shor.qlive_dialog.QLiveCommonDialog
import com.ql.shor.qlive_dialog.QLiveUpdateDialog
import com.ql.shor.qlive_net.APIService
import com.ql.shor.qlive_net.QLiveRetrofitClient
import com.ql.shor.qlive_util.CommonUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent

/**
 * 设置界面
 */
class QLiveSettingActivity : QLiveBase2Activity(), View.OnClickListener {
    /**
     * 修改密码
     */
    private var rlChange: View? = null
    /**
     * 检查版本
     */
    private var rlVersion: View? = null

    /**
     * 关于我们
     */
    private var rlForus: View? = null

    /**
     * 用户协议
     */
    private var rlUserAgreement: View? = null

    /**
     * 隐私策略
     */
    private var rlPolicyStrategy: View? = null


    /**
     * 清除缓存
     */
    private var rlClean: View? = null

    /**
     * 注销账号
     */
    private var rlCancelaccount: View? = null

    /**
     * 更新Dialog
     */
    private var mUpdateDialog: QLiveUpdateDialog? = null

    /**
     * 版本号
     */
    private var tvVersion: TextView? = null

    /**
     * 缓存
     */
    private var tvCache: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.setting_activity
    }

    /**
     * Left empty; all view setup happens in onCreate.
     */
    override fun initData() {}
    override fun onClick(v: View) {
        when (v.id) {
            // This row is hidden while logged out, by both onCreate and onResume.
            R.id.rl_cancelAccount -> {
                val intent = Intent(this, QLiveCancelAccountActivity::class.java)
                startActivity(intent)
            }
            R.id.rl_api_line -> {
                val intt = Intent(this, SettingApiLineActivity::class.java)
                startActivity(intt)
            }

            R.id.rl_push_setup -> {
                val intt = Intent(this, QLivePushRightSetupActivity::class.java)
                startActivity(intt)
            }
            // The cache-size label itself is the click target, not rlClean. After clearing, the
            // size is read again so the label shows what remains.
            R.id.tv_cache -> {
                CleanDataUtils.clearAllCache(this)
                tvCache?.let {
                    it.text = CleanDataUtils.getTotalCacheSize(this)
                }
            }
            R.id.rl_change -> {
                val instance = MyUserInstance.getInstance()
                // With no token the tap opens phone login through AppManager instead of password
                // change. A null instance falls through to password change.
                if (instance != null && !instance.hasToken()) {
                    AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
                } else {
                    val intt = Intent(this@QLiveSettingActivity, QLiveChangePassWordActivity::class.java)
                    startActivity(intt)
                }
            }
            // The same view serves as login or logout; its text is set to 立刻登录 or 退出登录 in onCreate
            // and onResume.
            R.id.tv_exit -> {
                val instance = MyUserInstance.getInstance()
                if (instance != null && !instance.hasToken()) {
                    QLiveCommonDialog.Builder().setTitle("提醒")
                            .setMessage("确定要登录吗？")
                            .setCancelBtn("取消") {

                            }
                            .setConfirmBtn("确定") {
                                // The login branch only removes USER_REGIST and blanks token and
                                // uid in OkGo's common params, which OkGo attaches to its
                                // requests. It does not touch the Retrofit client, IM or
                                // analytics.
                                SPUtils.getInstance().remove("USER_REGIST")
                                AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
                                OkGo.getInstance().commonParams.put("token", "")
                                OkGo.getInstance().commonParams.put("uid", "")
                            }
                            .setCancelAble(false).build().show(supportFragmentManager)
                } else {
                    QLiveCommonDialog.Builder().setTitle("提醒")
                            .setMessage("确定要退出登录吗？")
                            .setCancelBtn("取消") {

                            }
                            .setConfirmBtn("确定") {
                                // Logout order: clear the Retrofit client, log out of IM with no
                                // callback, drop USER_REGIST, blank the OkGo token and uid, sign
                                // off the Umeng profile, then null the cached user info.
                                QLiveRetrofitClient.getInstance().clearInstance()
                                V2TIMManager.getInstance().logout(null)
                                SPUtils.getInstance().remove("USER_REGIST")
                                OkGo.getInstance().commonParams.put("token", "")
                                OkGo.getInstance().commonParams.put("uid", "")
                                MobclickAgent.onProfileSignOff()
                                val userInstance = MyUserInstance.getInstance()
                                if (userInstance != null) {
                                    userInstance.setUserInfo(null)
                                }
                                // Login is started before the AppManager call that receives the
                                // login class, and finish() closes this screen explicitly
                                // afterwards.
                                AppManager.getAppManager().startActivity(QLivePhoneLoginActivity::class.java)
                                AppManager.getAppManager().finishOthersActivity2(QLivePhoneLoginActivity::class.java)
                                finish()
                            }
                            .setCancelAble(false).build().show(supportFragmentManager)
                }
            }
            R.id.rl_version -> {
                val instance = MyUserInstance.getInstance()
                val qLiveUserConfig = instance?.userConfig
                // Stays empty when there is no user config or no version_android, and the empty
                // string is still passed to checkVersion.
                var serverVersion: String = ""
                qLiveUserConfig?.let {
                    serverVersion = it.config?.version_android ?: ""
                }
                // The dialog needs all three: checkVersion true, a non-null config and
                // isShowUpdate true. Any failing condition shows the "already latest" toast,
                // including a missing config.
                if (CommonUtils.checkVersion(serverVersion, this) && qLiveUserConfig != null && qLiveUserConfig.config?.isShowUpdate == true) {
                    // Tapping again while the dialog is showing does nothing, so dialogs never
                    // stack.
                    if (mUpdateDialog != null && mUpdateDialog!!.isShowing) {
                        return
                    }
                    mUpdateDialog = QLiveUpdateDialog(this, qLiveUserConfig.config?.dl_android_url)

                    mUpdateDialog?.let {
                        // The close callback dismisses the dialog. When isForceUpdate is true it
                        // also calls finishAllActivity, so closing a forced update leaves this
                        // screen too.
                        it.setClose({
                            if (mUpdateDialog != null)
                                mUpdateDialog!!.dismiss()
                            if (qLiveUserConfig.config?.isForceUpdate == true) {
                                AppManager.getAppManager().finishAllActivity()
                            }
                        })
                        it.show()
                    }
                } else {
                    ToastUtils.showShort("当前已是最新版本")
                }
            }
            R.id.rl_forus -> {
                // About, user agreement and privacy policy all open the same web activity,
                // differing only in the APIService URL passed as "jump_url".
                val intent = Intent(this, QLiveWebShopActivity::class.java)
                intent.putExtra("jump_url", APIService.About)
                startActivity(intent)
            }
            R.id.rl_user_agreement -> {
                val intent = Intent(this, QLiveWebShopActivity::class.java)
                intent.putExtra("jump_url", APIService.Privacy_1)
                startActivity(intent)
            }
            R.id.rl_policy_strategy -> {
                val intent = Intent(this, QLiveWebShopActivity::class.java)
                intent.putExtra("jump_url", APIService.Privacy_2)
                startActivity(intent)
            }
            R.id.rl_set_account -> {
                // visitorIsLogin defaults to true when there is no instance, so only an explicit
                // false blocks. The screen also opens only while account_name is empty, so once a
                // name is set the row does nothing.
                var isLogin = MyUserInstance.getInstance()?.visitorIsLogin() ?: true
                if (!isLogin)
                    return
                val account_name = MyUserInstance.getInstance()?.userinfo?.account_name
                if (!TextUtils.isEmpty(account_name))
                    return
                val intt = Intent(this, SetAccountNameActivity::class.java)
                startActivity(intt)
            }
            R.id.rl_set_phone -> {
                // Same login guard as the account row. An already bound phone blocks the tap, and
                // isFromThirdLogin is passed as false because this entry is not a third-party
                // login flow.
                var isLogin = MyUserInstance.getInstance()?.visitorIsLogin() ?: true
                if (!isLogin)
                    return
                var isHasMobile = MyUserInstance.getInstance()?.isHasMobile ?: false
                if (isHasMobile) {
                    return;
                }
                val intent = Intent(this, QLiveBindPhoneActivity::class.java)
                intent.putExtra("isFromThirdLogin", false)
                startActivity(intent)
            }
        }
    }

    private var tvExit: TextView? = null
    private var tv_phone_set: TextView? = null
    private var tv_account_set: TextView? = null
    /**
     * These arrows are bound to iv_52 and iv_51 and are hidden once a phone is bound or an account
     * name is set.
     */
    private var ivPhoneArrow: ImageView? = null
    private var ivAccountArrow: ImageView? = null
    private var rl_api_line: View? = null
    private var rl_set_phone: View? = null
    private var rl_set_account: View? = null
    /**
     * super.onCreate runs first, so the layout from getLayoutId is assumed to be in place before
     * the findViewById calls below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseTitle("设置")
        tvExit = findViewById(R.id.tv_exit)
        rl_api_line = findViewById(R.id.rl_api_line)
        rlForus = findViewById(R.id.rl_forus)
        rlUserAgreement = findViewById(R.id.rl_user_agreement)
        rlPolicyStrategy = findViewById(R.id.rl_policy_strategy)
        tvVersion = findViewById(R.id.tv_version)
        tvVersion?.let {
            it.text = getVersionCode()
        }

        tvCache = findViewById(R.id.tv_cache)
        rlClean = findViewById(R.id.rl_clean)
        rlChange = findViewById(R.id.rl_change)
        rlCancelaccount = findViewById(R.id.rl_cancelAccount)
        rlVersion = findViewById(R.id.rl_version)
        rl_set_account = findViewById(R.id.rl_set_account)
        rl_set_phone = findViewById(R.id.rl_set_phone)
        tv_phone_set = findViewById(R.id.tv_phone_set)
        tv_account_set = findViewById(R.id.tv_account_set)
        ivPhoneArrow = findViewById(R.id.iv_52)
        ivAccountArrow = findViewById(R.id.iv_51)
        rl_set_account?.setOnClickListener(this)
        rl_set_phone?.setOnClickListener(this)
        // Sets the first-frame labels. onResume, which runs after onCreate, repeats the same phone
        // and account checks.
        var isHasMobile = MyUserInstance.getInstance()?.isHasMobile ?: false
        if (isHasMobile) {
            ivPhoneArrow?.setVisibility(View.GONE)
            tv_phone_set?.text = "已绑定"
        } else {
            ivPhoneArrow?.setVisibility(View.VISIBLE)
            tv_phone_set?.text = ""
        }
        val account_name = MyUserInstance.getInstance()?.userinfo?.account_name
        if (!TextUtils.isEmpty(account_name)) {
            ivAccountArrow?.setVisibility(View.GONE)
            tv_account_set?.text = "已设置"
        } else {
            ivAccountArrow?.setVisibility(View.VISIBLE)
            tv_account_set?.text = ""
        }
        tvCache?.let {
            it.text = CleanDataUtils.getTotalCacheSize(this)
        }
        rl_api_line?.setOnClickListener(this)
        rlForus?.setOnClickListener(this)
        tvCache?.setOnClickListener(this)
        tvExit?.setOnClickListener(this)
        rlUserAgreement?.setOnClickListener(this)
        rlPolicyStrategy?.setOnClickListener(this)
        rlChange?.setOnClickListener(this)
        rlCancelaccount?.setOnClickListener(this)
        rlVersion?.setOnClickListener(this)
        // The push setup row gets its listener directly and is not kept in a field.
        findViewById<View>(R.id.rl_push_setup)?.setOnClickListener(this)
        val instance = MyUserInstance.getInstance()
        // Only the logged-out state is set here; onResume sets both the logged-out and logged-in
        // states.
        if (instance != null && !instance.hasToken()) {
            tvExit?.text = "立刻登录"
            rlCancelaccount?.visibility = View.GONE
        }
    }

    /**
     * Runs on every return to this screen, so login, phone binding or account naming done
     * elsewhere is reflected in the labels.
     */
    override fun onResume() {
        super.onResume()
        val instance = MyUserInstance.getInstance()
        if (instance != null && !instance.hasToken()) {
            tvExit?.text = "立刻登录"
            rlCancelaccount?.visibility = View.GONE
        } else {
            tvExit?.text = "退出登录"
            rlCancelaccount?.visibility = View.VISIBLE
        }
        var isHasMobile = MyUserInstance.getInstance()?.isHasMobile ?: false
        if (isHasMobile) {
            ivPhoneArrow?.setVisibility(View.GONE)
            tv_phone_set?.text = "已绑定"
        } else {
            ivPhoneArrow?.setVisibility(View.VISIBLE)
            tv_phone_set?.text = ""
        }
        val account_name = MyUserInstance.getInstance()?.userinfo?.account_name
        if (!TextUtils.isEmpty(account_name)) {
            ivAccountArrow?.setVisibility(View.GONE)
            tv_account_set?.text = "已设置"
        } else {
            ivAccountArrow?.setVisibility(View.VISIBLE)
            tv_account_set?.text = ""
        }
    }

    /**
     * 获取当前本地apk的版本
     */
    private fun getVersionCode(): String {
        // Returns the package versionName, not a version number. A NameNotFoundException or a null
        // versionName yields an empty string.
        val manager = packageManager
        var info: PackageInfo? = null
        var verName: String? = ""
        try {
            info = manager.getPackageInfo(packageName, 0)
            verName = info.versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
        }
        return verName ?: ""
    }
}
