package com.ql.shor.qlive_ui.qlive_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.SPUtils;
import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.ql.shor.qlive_util.MyUserInstance;

/**
 * Plain in-app web page. Opened by the splash screen for a launch ad of jump type "1" and for the
 * agreement / privacy links of the privacy dialog. The url is loaded as given, a bare path with its
 * host (withHost); links stay inside this WebView.
 */
public class QLiveWebViewActivity extends QLiveBase2Activity {

    private WebView webView;
    /**
     * Title given by the caller. When it is empty the page's own title is shown once loaded.
     */
    private String title;

    /**
     * Both title and url may be null. A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, QLiveWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A page path without a host (APIService's page constants, fixed before the config answered)
     * gets the domain it was meant to carry: the site domain for /h5/ pages, else the stored H5 domain.
     */
    public static String withHost(String url) {
        if (url == null || !url.startsWith("/")) return url;
        return (url.startsWith("/h5/") ? MyUserInstance.getInstance().getSiteDoMain()
                : SPUtils.getInstance().getString("site_h5_prep_domain")) + url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qlive_web_view;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        setBaseTitle(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setBaseTitle(pageTitle);
                }
            }
        });
        String url = withHost(getIntent().getStringExtra("url"));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only on the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
