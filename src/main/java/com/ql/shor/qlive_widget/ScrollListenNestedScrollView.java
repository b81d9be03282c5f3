/*
 * Forwards every scroll change to the single listener set through setOnScrollListener and passes
 * only the new vertical offset. A later setter call replaces the earlier listener, and null stops
 * the reports.
 */
package com.ql.shor.qlive_widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its vertical scroll position to one listener.
 */
public class ScrollListenNestedScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(ScrollListenNestedScrollView scrollView, int scrollY);
    }

    private OnScrollListener onScrollListener;

    public ScrollListenNestedScrollView(Context context) {
        super(context);
    }

    public ScrollListenNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset in pixels; the horizontal values l and oldl are
        // dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, t);
        }
    }
}
