/*
 * Builder writes the title, button text and listener straight into one dialog instance, and
 * BaseQLive1Dialog calls initViewAndData at each onStart, which binds them to the inflated views.
 * Values must therefore be set before show, and a change made later appears only at the next
 * start.
 */
package com.ql.lib.base;

import android.text.TextUtils;
import android.widget.TextView;

import com.ql.shor.R;

/**
 * A centred message with one confirm button. The button runs its listener, if any, and closes the
 * dialog.
 */
public class CommonDialog extends BaseQLive1Dialog {

    public interface OnBtnClickListener {
        void onClick();
    }

    private String title;
    private String confirmText;
    private OnBtnClickListener confirmListener;

    @Override
    public int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    public void initViewAndData() {
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvSubmit = getRootView().findViewById(R.id.tv_submit);
        tvTitle.setText(title);
        // A null or empty confirmText leaves the button with the text given in the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            tvSubmit.setText(confirmText);
        }
        tvSubmit.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
            // Runs after the listener returns; allowing state loss means a tap that comes after
            // the host has saved its state does not throw.
            dismissAllowingStateLoss();
        });
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one dialog, so build returns that same instance every time it
         * is called.
         */
        private final CommonDialog dialog = new CommonDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setConfirmBtn(String text, OnBtnClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        public CommonDialog build() {
            return dialog;
        }
    }
}
