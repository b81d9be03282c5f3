/*
 * A plain Dialog that shows one QLiveHomeAd. It loads the image with Glide and closes after any
 * tap on the picture or on the close button. The ad is fixed at construction.
 */
package com.ql.shor.qlive_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.qlive_model.qlive_entity.QLiveHomeAd;
import com.ql.shor.qlive_ui.qlive_activity.QLiveWebViewActivity;

/**
 * The home pop-up ad: its picture and a close button. Tapping the picture follows the ad the way
 * the splash ad does: jump_type "1" opens the in-app web page, "2" the browser.
 */
public class QLiveHomeDialog extends Dialog {
    private final QLiveHomeAd ad;

    /**
     * The ad may be null; the dialog then shows an empty picture, and tapping it only closes the
     * dialog.
     */
    public QLiveHomeDialog(Context context, QLiveHomeAd ad) {
        super(context);
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_ad);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen, truncated to int; for example, 1080 px gives 864 px.
            // The height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ImageView ivAd = findViewById(R.id.iv_ad);
        if (ad != null && !TextUtils.isEmpty(ad.getImage_url())) {
            Glide.with(getContext()).load(ad.getImage_url()).into(ivAd);
        }
        ivAd.setOnClickListener(v -> {
            // An empty jump URL, or a jump_type other than "1" or "2", opens nothing; the tap just
            // closes the dialog.
            if (ad != null && !TextUtils.isEmpty(ad.getJump_url())) {
                if (TextUtils.equals("1", ad.getJump_type())) {
                    QLiveWebViewActivity.start(getContext(), ad.getTitle(), ad.getJump_url());
                } else if (TextUtils.equals("2", ad.getJump_type())) {
                    // The URL is first passed through PQUtils.getH5Url together with the string
                    // stored under "flavor_qlite" in SPUtils, and then opened in the browser.
                    String url = PQUtils.getH5Url(ad.getJump_url(), SPUtils.getInstance().getString("flavor_qlite"));
                    PQUtils.jumpBrowser(getContext(), url);
                }
            }
            dismiss();
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
