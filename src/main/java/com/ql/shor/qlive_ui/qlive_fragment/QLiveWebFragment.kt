/*
 * Hosts a WebView that loads an H5 page and lets that page trigger native actions through a
 * JavaScript bridge registered as "jsCallNative". initView reads the "url", "checkLogin" and
 * "marginTop" arguments, rewrites the url, sets up settings and clients, then loads the page; when
 * checkLogin is set, onResume reloads it on every resume. The WebViewClient records each started
 * page in pageUrl, and postMessage reads it on the bridge thread so that only messages from a page
 * on the configured site or H5 domain are acted on. The loading dialog is dismissed on page
 * finish, full progress, SSL error, presenter error or destroy, and setUrl and updateParams let
 * the host switch pages later.
 */
package com.ql.shor.qlive_ui.qlive_fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.ql.lib.utils.PQUtils
import com.ql.lib.utils.QRCodeUtil
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpLazyFragment
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_activity.EnquityCenterActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveChatActivity
import com.ql.shor.qlive_ui.qlive_activity.QLiveHomeActivity
import com.ql.shor.qlive_util.LogUtils
import com.ql.shor.qlive_util.MatchUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import kotlin.jvm.JvmField

class QLiveWebFragment : QLiveMvpLazyFragment<QLiveHomePresenter>(), QLiveHomeContract.View {

    /**
     * Stays null until initWebSettings runs; onResume uses null as the sign that settings, clients
     * and the bridge still need setting up.
     */
    private var mWebSettings: WebSettings? = null

    /**
     * The rewritten url last asked for, empty when no "url" argument was given; the bridge checks
     * its host until the first onPageStarted sets pageUrl.
     */
    private var urlStr: String = ""
    @JvmField
    @BindView(R.id.webView)
    var webView: WebView? = null
    /**
     * When true, touches are gated on login and the page reloads on each onResume, which also
     * shows the loading dialog instead of initView.
     */
    private var checkLogin = false
    /** The page on show, set as each page starts; read by the bridge on its own thread. */
    @Volatile
    private var pageUrl: String? = null

    /** True for a page on the config's site or H5 domain, the hosts the app's own pages come from. */
    private fun isOwnPage(url: String?): Boolean {
        val host = Uri.parse(url ?: "").host ?: return false
        return listOf(MyUserInstance.getInstance()?.siteDoMain, SPUtils.getInstance().getString("site_h5_prep_domain"))
            .any { !TextUtils.isEmpty(it) && host.equals(Uri.parse(it).host, true) }
    }

    /**
     * JavaScript must be on for page scripts and the bridge to run; DOM storage lets pages keep
     * local storage; pinch zoom works with the on-screen controls hidden.
     */
    private fun initWebSettings() {
        mWebSettings = webView?.settings
        mWebSettings?.javaScriptEnabled = true
        mWebSettings?.setSupportZoom(true)
        mWebSettings?.builtInZoomControls = true
        mWebSettings?.displayZoomControls = false
        mWebSettings?.domStorageEnabled = true
        mWebSettings?.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private fun initWebView(url: String?) {
        webView?.isFocusable = true
        webView?.isFocusableInTouchMode = true
        webView?.requestFocus()
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updated for every navigation and redirect, so the bridge judges the page
                // actually on show rather than the first url.
                pageUrl = url
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissQLiveLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Every link the page follows comes here: a visitor who is not logged in gets a
                // toast and the navigation is dropped; otherwise the url loads in this same
                // WebView, and true is returned since the load is done by hand.
                if (MyUserInstance.getInstance()?.visitorIsLogin() != true) {
                    ToastUtils.showT(resources.getString(R.string.no_login_tip))
                    return true
                }
                view?.loadUrl(url ?: "")
                return true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                // The load will not finish normally after a certificate error, so the dialog is
                // closed here.
                dismissQLiveLoading()
                // The default handling cancels the load on certificate errors.
                super.onReceivedSslError(view, handler, error)
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Closing at full progress covers pages whose onPageFinished comes late.
                if (newProgress >= 100) {
                    dismissQLiveLoading()
                }
            }
        }

        // Bridge for messages posted by the H5 page as {"method": ..., "data": {...}}; only the
        // app's own pages are answered (before the first page starts, the url asked for counts).
        webView?.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun postMessage(msg: String?) {
                // A null message, a fragment no longer attached to an activity, or a page from
                // another host is ignored without reply.
                if (msg != null && activity != null && isOwnPage(pageUrl ?: urlStr)) {
                    try {
                        val jsonObject = JSON.parseObject(msg)
                        val jsonData = jsonObject?.getJSONObject("data")
                        // A message without "method" returns at once; unknown methods fall through
                        // and do nothing; parse errors land in the catch below.
                        when (jsonObject?.getString("method") ?: return) {
                            "popWebView" -> {
                                if (activity != null) {
                                    // Bridge calls arrive off the main thread, so the WebView is
                                    // touched on the UI thread: history is stepped back first, and
                                    // only when there is none is the activity finished, except in
                                    // QLiveHomeActivity, where nothing happens.
                                    activity?.runOnUiThread {
                                        if (webView != null && webView!!.canGoBack()) {
                                            webView?.goBack()
                                        } else if (activity !is QLiveHomeActivity) {
                                            activity?.finish()
                                        }
                                    }
                                }
                            }
                            "openWithBrowser" -> {
                                // Needs a non-empty data.url; otherwise nothing is opened.
                                if (TextUtils.isEmpty(jsonData?.getString("url"))) return
                                PQUtils.jumpBrowser(activity, jsonData?.getString("url"))
                            }
                            "chatWithOnlineCustomer" -> {
                                val instance = MyUserInstance.getInstance()
                                // Stops when online service is turned off; a null instance passes
                                // here but then fails the config check below.
                                if (instance != null && !instance.isShowOnlineCustome) {
                                    return
                                }
                                if (MyUserInstance.getInstance() != null && MyUserInstance.getInstance()?.userConfig != null) {
                                    val config = MyUserInstance.getInstance()?.userConfig?.config
                                        ?: return
                                    if (TextUtils.isEmpty(config.customer_id)) {
                                        return
                                    }
                                    val chatInfo = ChatInfo()
                                    chatInfo.id = config.customer_id
                                    chatInfo.chatName = "在线客服"
                                    chatInfo.customer_text = config.customer_text
                                    chatInfo.customer_online_end_time =
                                        config.customer_online_end_time
                                    chatInfo.customer_online_start_time =
                                        config.customer_online_start_time
                                    chatInfo.isOnlineCustomer = true
                                    // The chat screen opens with the customer id and service hours
                                    // from the user config.
                                    val intent = Intent(activity, QLiveChatActivity::class.java)
                                    intent.putExtra("chatInfo", chatInfo)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }
                            }
                            "couponList" -> {
                                // Only logged-in visitors get the coupon screen; others see
                                // nothing.
                                if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
                                    startActivity(
                                        Intent(
                                            activity,
                                            EnquityCenterActivity::class.java
                                        )
                                    )
                                }
                            }
                            "uploadLog" -> {
                                try {
                                    // Upload failures are dropped so the bridge call ends quietly.
                                    LogUtils.uploadTxLogFile(activity)
                                } catch (e: Exception) {
                                }
                            }
                            "saveQrcodeImg" -> {
                                if (jsonData != null) {
                                    val content = jsonData.getString("content")
                                    if (TextUtils.isEmpty(content)) {
                                        ToastUtils.showT("二维码内容为空！")
                                        return
                                    }
                                    // Builds a 100 by 100 QR image of data.content and saves it to
                                    // the gallery; a missing data object does nothing.
                                    val qr = QRCodeUtil.generateQRCode(content, 100, 100)
                                    FileUtil.saveImageToGallery(activity, qr)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, "jsCallNative")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun initView(rootView: View) {
        urlStr = arguments?.getString("url") ?: ""
        // The raw argument is rewritten with the stored "flavor_qlite" value before any load.
        urlStr = PQUtils.getH5Url(urlStr, SPUtils.getInstance().getString("flavor_qlite"))
        if (arguments != null && arguments!!.containsKey("checkLogin")) {
            checkLogin = arguments?.getBoolean("checkLogin") ?: false
        }
        if (arguments != null && arguments!!.containsKey("marginTop")) {
            marginTop = arguments?.getInt("marginTop") ?: 0
        }

        if (marginTop > 0) {
            // The cast needs the WebView's parent to give it MarginLayoutParams.
            val layoutParams = webView?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = marginTop
            webView?.layoutParams = layoutParams
        }
        if (checkLogin) {
            // Only ACTION_UP is consumed for a logged-out visitor, so the tap never completes
            // while scrolls and other events still pass through by returning false.
            webView?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (MyUserInstance.getInstance()?.visitorIsLogin() != true) {
                        ToastUtils.showT(resources.getString(R.string.no_login_tip))
                        return@setOnTouchListener true
                    }
                }
                false
            }
        } else {
            showQLivePrgDlg()
        }
        // Settings, clients and the bridge are set before loadUrl so the first page already has
        // them.
        initWebSettings()
        initWebView(urlStr)
        webView?.loadUrl(urlStr)
    }

    override fun onDestroy() {
        if (webView != null) {
            try {
                dismissQLiveLoading()
            } catch (e: java.lang.Exception) {
            }

            // The view is destroyed and cleared, and setUrl, updateParams and onResume all cope
            // with the null.
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
    }

    override fun onResume() {
        super.onResume()
        if (checkLogin && webView != null && !TextUtils.isEmpty(urlStr)) {
            showQLivePrgDlg()
            // A null mWebSettings means initView did not set things up yet, so it is done here
            // before reloading.
            if (mWebSettings == null) {
                initWebSettings()
                initWebView(urlStr)
            }

            webView?.loadUrl(urlStr)
        }
    }

    /**
     * An empty url keeps the current page but checkLogin is still replaced; the touch listener
     * added in initView is not added or removed by this.
     */
    fun setUrl(url: String?, checkLogin: Boolean) {
        if (!TextUtils.isEmpty(url)) {
            urlStr = PQUtils.getH5Url(url ?: "", SPUtils.getInstance().getString("flavor_qlite"))
            webView?.loadUrl(urlStr)
        }
        this.checkLogin = checkLogin
    }

    /**
     * Set from the "marginTop" argument; only values above zero change the layout.
     */
    private var marginTop = 0
    companion object {

        /**
         * Only "url" is put in the arguments, so checkLogin stays false and marginTop stays 0
         * unless the caller adds them.
         */
        fun newInstance(url: String?): QLiveWebFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            val fragment = QLiveWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun updateParams(url: String) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Unlike setUrl, the url is rewritten by MatchUtils.getChannelUrl, and nothing happens
            // once the view is destroyed or for an empty url.
            urlStr = MatchUtils.getChannelUrl(url, SPUtils.getInstance().getString("flavor_qlite"))
            webView?.loadUrl(urlStr)
        }
    }
}
