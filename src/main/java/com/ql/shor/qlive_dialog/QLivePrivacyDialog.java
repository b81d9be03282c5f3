/*
 * The first-run consent dialog. Its text is built as a SpannableStringBuilder with two clickable
 * links that report to the OnFinishListener. It is sized to 85% of the screen and created through
 * Builder, which attaches the listener after the constructor has wired every click.
 */
package com.ql.shor.qlive_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ql.shor.R;

/**
 * The first-run consent dialog: the privacy notice with links to the user agreement and the
 * privacy policy, and "同意" / "不同意". It cannot be cancelled by back or an outside tap. Agreeing
 * closes it; declining is left to the listener (the splash screen exits the app).
 */
public class QLivePrivacyDialog extends Dialog {

    public interface OnFinishListener {
        void onAgree();

        void onCancel();

        /**
         * @param isPolicyStrategy true for the privacy policy, false for the user agreement
         */
        void onClickLink(boolean isPolicyStrategy);
    }

    /**
     * Null until Builder.create() assigns it. Every handler checks it for null and reads it only
     * at the moment of the tap, so assigning it after the constructor still works.
     */
    private OnFinishListener onFinishListener;

    public QLivePrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The width is 85% of the screen; for example, 1080 px gives 918 px.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText("用户协议与隐私政策");

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在您使用我们的服务前，请仔细阅读并充分理解");
        appendLink(text, "《用户协议》", false);
        text.append("和");
        appendLink(text, "《隐私政策》", true);
        text.append("，了解我们收集、使用和保护个人信息的方式以及您享有的权利。如您同意上述全部内容，请点击“同意”开始使用我们的服务。");
        tvContent.setText(text);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // This removes the tint the TextView would otherwise paint over a link while it is
        // pressed.
        tvContent.setHighlightColor(Color.TRANSPARENT);

        // Declining does not dismiss the dialog; it stays on screen unless the listener closes it.
        findViewById(R.id.tv_left_btn_text).setOnClickListener(v -> {
            if (onFinishListener != null) {
                onFinishListener.onCancel();
            }
        });
        // The dialog is dismissed before onAgree runs.
        findViewById(R.id.tv_right_btn_text).setOnClickListener(v -> {
            dismiss();
            if (onFinishListener != null) {
                onFinishListener.onAgree();
            }
        });
    }

    /**
     * The span covers only the label. If the text holds n characters before the call, "《用户协议》"
     * occupies n to n+6. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards, such as "和",
     * outside the link.
     */
    private void appendLink(SpannableStringBuilder text, String label, final boolean isPolicyStrategy) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onFinishListener != null) {
                    onFinishListener.onClickLink(isPolicyStrategy);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in a fixed blue with no underline, overriding the default link
                // colour.
                ds.setColor(Color.parseColor("#2F80ED"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private final Context context;
        private OnFinishListener onFinishListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnFinishListener(OnFinishListener listener) {
            this.onFinishListener = listener;
            return this;
        }

        public QLivePrivacyDialog create() {
            QLivePrivacyDialog dialog = new QLivePrivacyDialog(context);
            // Assigned after construction, which works because the click handlers read the field
            // only when tapped.
            dialog.onFinishListener = onFinishListener;
            return dialog;
        }
    }
}
