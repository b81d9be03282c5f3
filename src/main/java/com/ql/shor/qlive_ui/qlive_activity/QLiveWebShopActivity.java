package com.ql.shor.qlive_ui.qlive_activity;

import android.webkit.WebView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveWebFragment;

/**
 * Embedded H5 page with the native bridge of QLiveWebFragment (shop / activity pages, agreement,
 * privacy and about pages, feedback, maintenance notice). Extras: "jump_url" (the page, may be
 * empty) and the optional "title" for the title bar.
 */
public class QLiveWebShopActivity extends QLiveBase2Activity {

    private QLiveWebFragment webFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qlive_web_shop;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        setBaseTitle(title == null ? "" : title);
        String url = QLiveWebViewActivity.withHost(getIntent().getStringExtra("jump_url"));
        // The fragment adds the flavour parameters to the url itself (PQUtils.getH5Url).
        webFragment = QLiveWebFragment.Companion.newInstance(url == null ? "" : url);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, webFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        WebView webView = webFragment != null ? webFragment.webView : null;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
