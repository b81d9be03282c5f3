/*
 * A plain Dialog whose four text views are found once in the constructor and then filled by the
 * Builder. The Builder keeps its own copy of every setting and re-applies all of them after each
 * change, so order does not matter.
 */
package com.ql.shor.qlive_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ql.shor.R;

/**
 * A centred notice with a title, a message, a cancel and a submit button, made by Builder. The
 * builder's setters may come before or after create().
 */
public class QLiveLivePriceDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(View view);
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvSubmit;

    /**
     * The layout is inflated in the constructor, so the text views exist before show() and the
     * Builder can write to them at once.
     */
    public QLiveLivePriceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_price);
        Window window = getWindow();
        if (window != null) {
            // The width is 80% of the screen, truncated; for example, 1080 px gives 864 px.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_left_btn_text);
        tvSubmit = findViewById(R.id.tv_submit);
        // Cancel always just dismisses; whether it is visible is decided by cancelHide.
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays null until create() is called. Each call to create() replaces it with a new
         * dialog, and later setters write only to the newest one.
         */
        public QLiveLivePriceDialog livePriceDialog;
        private String title;
        private String content;
        private String submitText;
        private OnSubmitListener onSubmitListener;
        /**
         * Defaults to true, so unless setCanCancel(false) is called, back and outside taps close
         * the dialog.
         */
        private boolean cancelable = true;
        private boolean cancelHide;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The new dialog gets every value stored so far. For example, setTitle("A").create() shows
         * "A" just as create() followed by setTitle("A") does.
         */
        public QLiveLivePriceDialog create() {
            livePriceDialog = new QLiveLivePriceDialog(context);
            apply();
            return livePriceDialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            apply();
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            apply();
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            apply();
            return this;
        }

        /**
         * The listener replaces the default close: it decides itself whether the dialog goes away.
         */
        public Builder setOnSubmit(OnSubmitListener listener) {
            this.onSubmitListener = listener;
            apply();
            return this;
        }

        public Builder setCanCancel(boolean cancelable) {
            this.cancelable = cancelable;
            apply();
            return this;
        }

        public Builder setCancelHide(boolean hide) {
            this.cancelHide = hide;
            apply();
            return this;
        }

        /**
         * Values set before create() wait here and are applied when the dialog is made.
         */
        private void apply() {
            final QLiveLivePriceDialog dialog = livePriceDialog;
            if (dialog == null) {
                return;
            }
            // A null value leaves the layout's own text in place, so a field cannot be cleared
            // back to the layout text by setting null.
            if (title != null) {
                dialog.tvTitle.setText(title);
            }
            if (content != null) {
                dialog.tvContent.setText(content);
            }
            if (submitText != null) {
                dialog.tvSubmit.setText(submitText);
            }
            // The listener is captured at the time of this call. Because apply() rebinds the click
            // handler on every call, the latest listener always wins.
            final OnSubmitListener listener = onSubmitListener;
            dialog.tvSubmit.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSubmit(v);
                } else {
                    dialog.dismiss();
                }
            });
            // The one flag controls both the back key and outside taps.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.tvCancel.setVisibility(cancelHide ? View.GONE : View.VISIBLE);
        }
    }
}
