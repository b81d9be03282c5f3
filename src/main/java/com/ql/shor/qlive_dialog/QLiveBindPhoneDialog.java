/*
 * Shows a caller-supplied message asking the user to bind a phone. The left button only closes the
 * dialog; the right one starts QLiveBindPhoneActivity and closes.
 */
package com.ql.shor.qlive_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_ui.qlive_activity.QLiveBindPhoneActivity;

/**
 * Asks the user to bind a phone first. "去绑定" opens the bind screen in its normal (not
 * third-party) mode.
 */
public class QLiveBindPhoneDialog extends BaseQLiveDialog {

    /**
     * The message goes into the fragment arguments, so it survives a rebuild of the dialog by the
     * system.
     */
    public static QLiveBindPhoneDialog newInstance(String message) {
        QLiveBindPhoneDialog dialog = new QLiveBindPhoneDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bind_phone;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        // If there are no arguments, the content is set to an empty string.
        tvContent.setText(getArguments() != null ? getArguments().getString("message") : "");
        getRootView().findViewById(R.id.tv_left_btn_text).setOnClickListener(v -> dismissAllowingStateLoss());
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // When detached, nothing is started, but the dialog still closes.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), QLiveBindPhoneActivity.class);
                intent.putExtra("isFromThirdLogin", false);
                startActivity(intent);
            }
            dismissAllowingStateLoss();
        });
    }
}
