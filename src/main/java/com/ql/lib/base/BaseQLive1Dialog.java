package com.ql.lib.base;

import android.app.Dialog;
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

/**
 * Dialog fragment centred on the screen. Subclasses supply the layout and fill their views in
 * initViewAndData. The width set by setFillWidth is kept and applied whenever the dialog starts,
 * so it may be called before show.
 */
public abstract class BaseQLive1Dialog extends DialogFragment {
    private boolean fillWidth;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        rootView = View.inflate(getContext(), getLayout(), null);
        dialog.setContentView(rootView);
        return dialog;
    }

    public abstract int getLayout();

    public abstract void initViewAndData();

    @Override
    public void onStart() {
        super.onStart();
        applyWidth();
        initViewAndData();
    }

    /**
     * Full width, or three quarters of the screen width when false (1080 px gives 810).
     */
    public BaseQLive1Dialog setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        applyWidth();
        return this;
    }

    private void applyWidth() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (fillWidth) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            window.setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
    }
}
