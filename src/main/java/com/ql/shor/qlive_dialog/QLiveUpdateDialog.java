package com.ql.shor.qlive_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ql.lib.utils.PQUtils;
import com.ql.shor.R;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

/**
 * Announces a new version with the config's update notes. "立即更新" opens the download address in
 * the browser; "暂不更新" runs the close listener, which decides what happens next (a forced
 * update ends the app). Back and outside taps do nothing, so the choice always goes through a
 * button.
 */
public class QLiveUpdateDialog extends Dialog {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;

    public QLiveUpdateDialog(Context context, String downloadUrl) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText("发现新版本");
        String notes = MyUserInstance.getInstance() != null ? MyUserInstance.getInstance().getUpdate_info_android() : null;
        tvContent.setText(TextUtils.isEmpty(notes) ? "新版本已发布，建议立即更新体验。" : notes);
        findViewById(R.id.tv_left_btn_text).setOnClickListener(v -> {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtils.showT("下载地址无效");
                return;
            }
            PQUtils.jumpBrowser(getContext(), downloadUrl);
        });
    }

    public void setClose(OnCloseListener listener) {
        this.onCloseListener = listener;
    }
}
