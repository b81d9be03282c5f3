package com.ql.shor.qlive_dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * Offers a VIP award waiting to be received, e.g. "看球VIP 7天" x1. The button reports to the
 * caller, which claims the award, and closes the dialog.
 */
public class PSimVipNoticeDialog extends BaseQLiveDialog {

    public interface OnResultListener {
        void onResult();
    }

    private OnResultListener onResultListener;

    /**
     * @param name  the award, e.g. "看球VIP 7天"
     * @param count how many of it, shown as "x1"
     * @param desc  an extra line under the award; hidden when empty
     */
    public static PSimVipNoticeDialog getInstance(String name, String count, String desc) {
        PSimVipNoticeDialog dialog = new PSimVipNoticeDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("count", count);
        args.putString("desc", desc);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_vip_notice;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvName = getRootView().findViewById(R.id.tv_name);
        TextView tvNum = getRootView().findViewById(R.id.tv_num);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvTitle.setText("恭喜获得奖励");
        tvName.setText(args.getString("name"));
        String count = args.getString("count");
        tvNum.setText(TextUtils.isEmpty(count) ? "" : "x" + count);
        String desc = args.getString("desc");
        tvContent.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        tvContent.setText(desc);
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (onResultListener != null) {
                onResultListener.onResult();
            }
            dismissAllowingStateLoss();
        });
    }
}
