package com.ql.shor.qlive_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The small floating video window (picture-in-app player) that keeps a live playing while the
 * user moves on. Whichever instance is attached to a window is the open float; closeFloat()
 * removes it, whether it was added to a layout or directly to the window manager.
 */
public class PsimVideoWindow extends FrameLayout {

    private static WeakReference<PsimVideoWindow> sShowing = new WeakReference<>(null);

    public PsimVideoWindow(Context context) {
        super(context);
    }

    public PsimVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsimVideoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sShowing = new WeakReference<>(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sShowing.get() == this) {
            sShowing = new WeakReference<>(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Closes the open float, if any (its views are removed, which also stops what plays in it).
     */
    public static void closeFloat() {
        PsimVideoWindow window = sShowing.get();
        sShowing = new WeakReference<>(null);
        if (window == null) {
            return;
        }
        window.removeAllViews();
        ViewParent parent = window.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(window);
        } else if (window.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                windowManager.removeViewImmediate(window);
            } catch (IllegalArgumentException ignored) {
                // Not added through this window manager.
            }
        }
    }
}
