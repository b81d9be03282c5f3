/*
 * Holds a title, a message, two button labels and two listeners, all filled in by the nested
 * Builder and read when the view is set up. An empty title is hidden the same way an empty button
 * is.
 */
package com.ql.shor.qlive_dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;

/**
 * A centred question with a cancel and a confirm button, built with Builder. Each button runs its
 * listener and closes the dialog; a button without text is hidden.
 */
public class QLiveCommonDialog extends BaseQLiveDialog {

    public interface OnBtnClickListener {
        void onClick();
    }

    /**
     * These are written directly by the Builder and not saved in the arguments, so a dialog the
     * system rebuilds comes back blank with no listeners.
     */
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private OnBtnClickListener cancelListener;
    private OnBtnClickListener confirmListener;

    @Override
    public int getLayout() {
        return R.layout.dialog_qlive_common;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        TextView tvTitle = getRootView().findViewById(R.id.tv_title);
        TextView tvContent = getRootView().findViewById(R.id.tv_content);
        TextView tvCancel = getRootView().findViewById(R.id.tv_left_btn_text);
        TextView tvConfirm = getRootView().findViewById(R.id.tv_right_btn_text);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        // The message is always shown, even when it is null or empty; only the title and the
        // buttons are hidden on empty text.
        tvContent.setText(message);
        tvCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancelText);
        tvConfirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(v -> {
            // The dismiss is called before the listener runs, in both handlers, so the listener
            // acts on a dialog that is already closing.
            dismissAllowingStateLoss();
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        });
    }

    /**
     * Each Builder owns exactly one dialog instance. Every call to build() returns that same
     * object, and the setters change it in place.
     */
    public static class Builder {
        private final QLiveCommonDialog dialog = new QLiveCommonDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelBtn(String text, OnBtnClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setConfirmBtn(String text, OnBtnClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        /**
         * Unlike the other setters, this one takes effect on the dialog at once through
         * setCancelable, rather than being read in initViewAndData.
         */
        public Builder setCancelAble(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public QLiveCommonDialog build() {
            return dialog;
        }
    }
}
