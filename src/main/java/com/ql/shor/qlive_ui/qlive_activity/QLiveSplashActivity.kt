/*
 * Runs the launch screen: it restores cached user data, makes sure an API line is stored, fetches
 * the common config and then decides where the user goes. initView restores the cached
 * registration and config, creates the presenter and builds the countdown. initData then asks for
 * the config, or first for API lines if none is stored. The presenter callbacks (getApiLines,
 * getCommonConfig, getMaintanceStatus, checkApiLine, onQLiveErrorCathed) carry the chain on and
 * lead into handelConfigData, which shows the launch ad and picks the next step. State is shared
 * through SPUtils keys such as CUR_API_LINE, USER_CONFIG and isFirst, plus retryCount and
 * countDownUtil.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import butterknife.BindView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ql.lib.model.ApiLineItem
import com.ql.lib.model.QLiveUserRegist
import com.ql.lib.userconfig.AppStatusManager
import com.ql.lib.utils.AppManager
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveLoginContract
import com.ql.shor.qlive_dialog.QLiveLivePriceDialog
import com.ql.shor.qlive_dialog.QLivePrivacyDialog
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveUserConfig
import com.ql.shor.qlive_net.APIService
import com.ql.shor.qlive_presenter.QLiveLoginPresenter
import com.ql.shor.qlive_util.CountDownUtil2
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils

import java.util.ArrayList

import kotlin.jvm.JvmField

class QLiveSplashActivity : QLiveMvpActivity<QLiveLoginPresenter>(), QLiveLoginContract.View, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.iv_ad)
    @JvmField var iv_ad:ImageView?=null
    @BindView(R.id.iv_refresh)
    @JvmField var iv_refresh:ImageView?=null
    @BindView(R.id.tv_time)
    @JvmField var tv_time:TextView?=null

    var countDownUtil: CountDownUtil2?=null
    private var privacyDialog:QLivePrivacyDialog?=null
    private var retryCount:Int=0

    /**
     * Only a result equal to "fail" shows the refresh button. Any other value leaves the screen
     * unchanged.
     */
    override fun checkApiLine(bean: String?) {
        if (TextUtils.equals("fail", bean)){
            iv_refresh?.visibility=View.VISIBLE
        }
    }
    /**
     * Only the first line item is used. Its url becomes CUR_API_LINE with index "0", and then the
     * config is requested. A null or empty list, a null first item or a blank url shows a toast
     * and the refresh button instead.
     */
    override fun getApiLines(bean: ArrayList<ApiLineItem>?) {
        if (bean==null||bean.isEmpty()||bean[0]==null||TextUtils.isEmpty(bean[0]?.url)){
            ToastUtils.showT("获取线路地址失败")
            iv_refresh?.visibility=View.VISIBLE
        }else{
            iv_refresh?.visibility=View.GONE
            SPUtils.getInstance().put("CUR_API_LINE", bean[0]?.url)
            SPUtils.getInstance().put("CUR_API_LINE_INDEX", "0")
            mQLitePresenter?.getCommonConfig()
        }
    }
    override fun getCommonConfig(bean: QLiveBaseResponse<QLiveUserConfig>?) {
        // A null response falls back to the cached USER_CONFIG, if it parses, so routing can still
        // go ahead. It also checks the stored line, so that checkApiLine can show the refresh
        // button if that line fails.
        if (bean==null){
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG"))){//有缓存配置则加载
                SPUtils.getInstance().getString("USER_CONFIG")?.let{
                    val userConfig= JSON.parseObject(it, QLiveUserConfig::class.java)
                    if (userConfig!=null){
                        MyUserInstance.getInstance()?.setUserConfig(userConfig)
                        handelConfigData(userConfig)
                    }
                }
            }
            mQLitePresenter?.checkApiLine(SPUtils.getInstance().getString("CUR_API_LINE"))
            iv_refresh?.visibility=View.VISIBLE
        }else {
            if (bean.isSuccess){
                handelConfigData(bean.data)
            }else{
                iv_refresh?.visibility=View.VISIBLE
                bean.msg?.let {
                    ToastUtils.showT(it)
                }
            }
        }
    }
    override fun getMaintanceStatus(bean: QLiveBaseResponse<*>?) {
        // Status 1 opens QLiveWebShopActivity with an empty jump_url and closes the splash screen.
        // A null response or any other status goes on to the config request.
        if (bean==null){
            mQLitePresenter?.getCommonConfig()
        }else{
            //维护中
            if (bean.status==1){
                val intent= Intent(this, QLiveWebShopActivity::class.java)
                intent.putExtra("jump_url","")
                startActivity(intent)
                finish()
            }else{
                mQLitePresenter?.getCommonConfig()
            }
        }
    }

    /**
     * The H5 domain is written to MyApp and SPUtils even for a null config, in which case null is
     * stored. For the launch ad, jump_type "1" opens the in-app web view, "2" opens the browser
     * with a URL built from jump_url and flavor_qlite, and any other value makes the click do
     * nothing.
     */
    private fun handelConfigData(mQLiveConfigUserConfig:QLiveUserConfig?){
        MyApp.site_h5_prep_domain=mQLiveConfigUserConfig?.config?.site_h5_prep_domain
        SPUtils.getInstance().put("site_h5_prep_domain",mQLiveConfigUserConfig?.config?.site_h5_prep_domain)
        mQLiveConfigUserConfig?.let{bean->
            MyUserInstance.getInstance()?.setUserConfig(bean)
            val launchAd=bean.launch_ad
            if (!TextUtils.isEmpty(launchAd?.image_url)){
                iv_ad?.let { Glide.with(this).load(bean.launch_ad?.image_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(it) }
                iv_ad?.setOnClickListener{
                    if (bean.launch_ad?.jump_type=="1"){
                        QLiveWebViewActivity.start(this,bean.launch_ad?.title,bean.launch_ad?.jump_url)
                    }else if (bean.launch_ad?.jump_type=="2"){
                        val url: String = PQUtils.getH5Url(bean.launch_ad?.jump_url?:"", SPUtils.getInstance().getString("flavor_qlite"))
                        PQUtils.jumpBrowser(this,url)
                    }
                }
            }
        }

        //第一次安装弹出隐私合同
        if(SPUtils.getInstance().getBoolean("isFirst",true)){
            showPrivacy()
        }else{
            MyApp.initPrivacyThirdSDK2()
            //除了第一次安裝，默認為同意合同
            if (isLoggedIn(false)){
                checkJPushExtra(intent)
            }else{
                countDownUtil?.start()
                tv_time?.visibility=View.VISIBLE
            }
        }

        // The config is cached as JSON so that initView and a later null response in
        // getCommonConfig can restore it. In SPUtils, false makes the write use apply rather than
        // commit.
        val config=JSON.toJSONString(mQLiveConfigUserConfig)
        SPUtils.getInstance().put("USER_CONFIG", config, false)
        mQLiveConfigUserConfig?.config?.let{config->
            SPUtils.getInstance().put("vod_licence_url", config.vod_licence_url,false)
            SPUtils.getInstance().put("vod_licence_url2", config.vod_licence_url2,false)
            SPUtils.getInstance().put("vod_licence_key", config.vod_licence_key,false)
            // The license check is repeated on each config until MyApp records a success.
            if (!MyApp.isLicenseCheckSuccess){
                MyApp.getsInstance().checkTXLicense()
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }
    override fun initData() {
        // With a line already stored, the line fetch is skipped and the config is requested
        // directly.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("CUR_API_LINE"))){
            mQLitePresenter?.getCommonConfig()
        }else{
            mQLitePresenter?.getApiLines()
        }
    }
    override fun initView() {
        // Cached registration and config are loaded into MyUserInstance before any network call,
        // so they are available while the requests run.
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_REGIST"))){
            SPUtils.getInstance().getString("USER_REGIST")?.let{
                val regist=JSON.parseObject(it, QLiveUserRegist::class.java)
                if (regist!=null){
                    MyUserInstance.getInstance()?.setUserInfo(regist!!)
                }
            }
        }
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_CONFIG"))){
            SPUtils.getInstance().getString("USER_CONFIG")?.let{
                val userConfig=JSON.parseObject(it, QLiveUserConfig::class.java)
                if (userConfig!=null){
                    MyUserInstance.getInstance()?.setUserConfig(userConfig)
                }
            }
        }
        // initData's requests go through this presenter with safe calls, so they do nothing unless
        // it has been created and attached here first.
        mQLitePresenter= QLiveLoginPresenter()
        mQLitePresenter?.attachView(this@QLiveSplashActivity)
        tv_time?.isClickable=false
        hideBaseTitle(true)
        // The countdown is built here but started only after consent is known: in handelConfigData
        // for returning users, or in onAgree on first launch.
        countDownUtil= CountDownUtil2(3000,1000,tv_time,intent)
        (MyApp.getInstance() as MyApp).login_mode=true
        // A refresh always starts again from fetching API lines, not from the config.
        iv_refresh?.setOnClickListener {
            mQLitePresenter?.getApiLines()
        }
    }

    /**
     * The extra is read from the parameter before the local intent of the same name shadows it.
     * jpush_extra is forwarded only when it is not empty. An existing home activity is finished
     * first, so the new one receives the payload, and then the splash screen closes.
     */
    private fun checkJPushExtra(intent: Intent?){
        val extra=intent?.getStringExtra("jpush_extra")
        val intent= Intent(this,QLiveHomeActivity::class.java)
        if (!TextUtils.isEmpty(extra)){
            intent.putExtra("jpush_extra",extra)
        }
        if (AppManager.getAppManager().findActivity(QLiveHomeActivity::class.java)!=null){
            AppManager.getAppManager().finishActivity(QLiveHomeActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    //初始化彈窗
    private fun initDialog() {
        // Builds a dialog that cannot be cancelled, whose submit button requests the config again
        // and then dismisses itself.
        val builder = QLiveLivePriceDialog.Builder(this)
        builder.create()
        builder.setContent("基础配置更新失败,请点击重试")
        builder.setTitle("获取配置失败")
        builder.setSubmitText("立即更新")
        builder.setOnSubmit{_ ->
            mQLitePresenter?.getCommonConfig()
            if (builder.livePriceDialog != null) {
                builder.livePriceDialog!!.dismiss()
            }
        }
        builder.setCanCancel(false)
        builder.setCancelHide(true)
        if (builder.livePriceDialog != null) {
            builder.livePriceDialog!!.show()
        }
    }
    private fun showPrivacy(){
        // Returns early while a dialog is already showing, so repeated calls never stack a second
        // one.
        if (privacyDialog!=null&&privacyDialog!!.isShowing){
            return
        }
        val builder=QLivePrivacyDialog.Builder(this)
        builder.setOnFinishListener (object : QLivePrivacyDialog.OnFinishListener{
            override fun onAgree() {
                try {
                    // Clearing isFirst first means later launches and onNewIntent treat the user
                    // as having consented. Any exception here is caught and ignored.
                    SPUtils.getInstance().put("isFirst",false)
                    if (countDownUtil!=null){
                        countDownUtil?.start()
                        tv_time?.visibility=View.VISIBLE
                    }
                    MyApp.initPrivacyThirdSDK2()
                }catch (exception:Exception){

                }
            }

            // Declining the privacy terms exits the whole app.
            override fun onCancel() {
                AppManager.getAppManager().AppExit(applicationContext)
            }

            override fun onClickLink(isPolicyStrategy: Boolean) {
                // Sets the app status to 1 before opening the policy page; isPolicyStrategy
                // chooses between the two privacy URLs.
                AppStatusManager.getInstance().setAppStatus(1)
                val url=if (isPolicyStrategy)APIService.Privacy_2 else APIService.Privacy_1
                QLiveWebViewActivity.start(this@QLiveSplashActivity,null,url)
            }
        })
        privacyDialog=builder.create()
        privacyDialog?.show()
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
        // Only failures whose message matches this text are retried. Counts 0, 1 and 2 request the
        // config again; at count 3 the dialog appears. The counter is never reset, so every later
        // matching failure also shows the dialog. The refresh button shows for every error.
        if (TextUtils.equals(throwable?.message, "配置失败")) {
            if (retryCount < 3) {
                mQLitePresenter?.getCommonConfig()
            } else {
                initDialog()
            }
            retryCount++
        }
        iv_refresh?.visibility=View.VISIBLE
    }

    override fun onDestroy() {
        // A dialog that is still showing is dismissed; otherwise the reference is dropped. The
        // countdown is cancelled before the activity is destroyed.
        if (privacyDialog!=null&&privacyDialog!!.isShowing){
            privacyDialog?.dismiss()
        }else{
            privacyDialog=null
        }
        countDownUtil?.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent runs first so that later reads of intent, such as the start after the config,
        // see the new push payload.
        setIntent(intent)
        super.onNewIntent(intent)
        // Straight home only after consent and with a logged-in user, as the config's start does;
        // otherwise the privacy dialog, countdown or login go on.
        if (!SPUtils.getInstance().getBoolean("isFirst", true) && isLoggedIn(false)) {
            MyApp.initPrivacyThirdSDK2()
            intent?.let { checkJPushExtra(it) }
        }
    }
}
