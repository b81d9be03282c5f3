/*
 * Shows a fixed notice that new member benefits have arrived. If no listener was set, the button
 * simply closes the dialog instead.
 */
package com.ql.shor.qlive_dialog;

import android.view.Gravity;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * Tells the user that new member benefits have arrived. The button hands over to the caller, which
 * closes this dialog and lists the benefits.
 */
public class MultiVipNoticeDialog extends BaseQLiveDialog {

    public interface OnResultListener {
        void onResult();
    }

    /**
     * Held only in a field, not in the arguments, so a dialog the system rebuilds has no listener
     * and its button just closes it.
     */
    private OnResultListener onResultListener;

    public static MultiVipNoticeDialog getInstance() {
        return new MultiVipNoticeDialog();
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_multi_vip_notice;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvTitle.setText("会员权益到账");
        tvContent.setText("您有新的会员权益已到账，快去看看吧！");
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Unlike PSimVipNoticeDialog, this dialog does not dismiss itself when a listener is
            // set, so a listener that does not close it leaves it on screen.
            if (onResultListener != null) {
                onResultListener.onResult();
            } else {
                dismissAllowingStateLoss();
            }
        });
    }
}
