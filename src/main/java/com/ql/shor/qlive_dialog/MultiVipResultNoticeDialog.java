/*
 * Builds one text block from the given benefit list and shows it under a fixed title. The left
 * button only closes the dialog; the right one opens EnquityCenterActivity and then closes.
 */
package com.ql.shor.qlive_dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_model.qlive_entity.Enquity;
import com.ql.shor.qlive_ui.qlive_activity.EnquityCenterActivity;

import java.util.ArrayList;

/**
 * Lists the benefits the user has just received, one per line, and offers the benefits centre.
 */
public class MultiVipResultNoticeDialog extends BaseQLiveDialog {
    /**
     * Kept in a field rather than in the arguments, so a rebuilt dialog has a null list and shows
     * empty content.
     */
    private ArrayList<Enquity> enquities;

    public static MultiVipResultNoticeDialog getInstance(ArrayList<Enquity> enquities) {
        MultiVipResultNoticeDialog dialog = new MultiVipResultNoticeDialog();
        dialog.enquities = enquities;
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_multi_vip_result;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        // Each line reads "<coupon name> <short display>", e.g. "观赛券 VIP 3天"; empty parts are left out.
        StringBuilder sb = new StringBuilder();
        if (enquities != null) {
            for (Enquity enquity : enquities) {
                if (enquity == null) {
                    continue;
                }
                // For example, coupon_name "观赛券" with name "VIP 3天" gives "观赛券 VIP 3天". A name
                // alone gives just the name. An entry with both parts empty, or a null entry, adds
                // no line.
                String line = "";
                if (!TextUtils.isEmpty(enquity.getCoupon_name())) {
                    line = enquity.getCoupon_name();
                }
                if (!TextUtils.isEmpty(enquity.getName())) {
                    line = line.isEmpty() ? enquity.getName() : line + " " + enquity.getName();
                }
                if (line.isEmpty()) {
                    continue;
                }
                // The newline goes before every line except the first, so there is no trailing
                // break. A list that adds no lines leaves the content empty.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        tvTitle.setText("恭喜获得以下权益");
        tvContent.setText(sb.toString());
        getRootView().findViewById(R.id.tv_left_btn_text).setOnClickListener(v -> dismissAllowingStateLoss());
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // When the dialog is no longer attached, no screen is started, but the dialog is still
            // dismissed.
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), EnquityCenterActivity.class));
            }
            dismissAllowingStateLoss();
        });
    }
}
