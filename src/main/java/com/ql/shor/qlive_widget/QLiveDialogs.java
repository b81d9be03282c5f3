/*
 * Builds the loading dialog from plain views made in code, with no layout file: a vertical box
 * holding a spinner over a caption, placed in a transparent, undimmed window. Each call returns a
 * new Dialog that is not yet shown, so the caller shows it and later dismisses it.
 */
package com.ql.shor.qlive_widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shared dialogs.
 */
public class QLiveDialogs {

    /**
     * A small dark rounded box with a spinner and "加载中..." in the middle of the screen. Back
     * closes it, a touch outside does not; the screen behind is not dimmed.
     */
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every size below is given in dp and multiplied by this factor; on an xhdpi screen
        // (density 2) the 20 dp padding becomes 40 px and the 36 dp spinner becomes 72 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        // Black with alpha CC out of FF, so the page behind shows slightly through the box; the
        // rounded corners come from this drawable, not from the window.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        box.addView(text, textParams);

        dialog.setContentView(box);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent window background, the dialog's default window frame would
            // show around the rounded box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }
}
