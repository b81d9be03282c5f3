/*
 * Base for dialog fragments whose content comes from a subclass layout bound with ButterKnife.
 * onCreateDialog inflates getLayout(), binds it and sets the window to bottom gravity,
 * resize-on-keyboard and full width. onStart then calls initViewAndData on every start, so
 * subclass setup can run more than once. Separately it owns a lazily created loading dialog, shown
 * by showQLivePrgDlg and dismissed by dismissQLiveLoading or onDestroy. The fluent setters change
 * the window after it exists and return this for chaining.
 */
package com.ql.shor.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.ql.shor.qlive_widget.QLiveDialogs;

public abstract class BaseQLiveDialog extends DialogFragment {
    /**
     * Invoked from onDismiss after the fragment's own dialog closes.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Loading dialog, distinct from the fragment's dialog returned by getDialog(); created on
     * first showQLivePrgDlg and dropped in onDestroy.
     */
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    /**
     * Content view inflated in onCreateDialog; null before then.
     */
    private View rootView ;

    public void dismissQLiveLoading() {
        // Any exception from dismissing the loading dialog is swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public View getRootView(){
        return this.rootView;
    }
    public boolean isShowing() {
        // Reports the fragment's own dialog, not the loading dialog.
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent, then ButterKnife binds this fragment's fields to views in the
        // tree before it becomes the dialog content.
        rootView = View.inflate(getContext(), getLayout(), null);
        ButterKnife.bind(this, rootView);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Same size as setFillWidth(true).
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public abstract int getLayout();

    @Override
    public void onDestroy() {
        // Dismiss the loading dialog before dropping the reference so it is not left on screen.
        dismissQLiveLoading();
        this.dialog = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, such as a return from background, not only once.
        initViewAndData();
    }

    public abstract void initViewAndData();

    /**
     * Does nothing until the dialog window exists after onCreateDialog. Otherwise the width is 75%
     * of the display: on a 1080-pixel-wide display, 1080 * 0.75 gives 810 pixels.
     */
    public BaseQLiveDialog setFillWidth(boolean fillWidth) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (fillWidth) {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        return this;
    }

    public BaseQLiveDialog setGravity(int gravity) {
        // Like setFillWidth, silently skipped before the dialog window exists.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public BaseQLiveDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so each call gets a new tag and repeated
        // calls can add several instances.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
    }

    public void showQLivePrgDlg() {
        // The loading dialog is created once and reused. Showing is skipped while it is visible,
        // and a failed show is swallowed.
        if (dialog == null || !dialog.isShowing()) {
            if (dialog == null) {
                dialog = QLiveDialogs.createLoadingDialog(getActivity());
            }
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
