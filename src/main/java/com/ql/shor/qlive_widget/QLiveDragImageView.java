/*
 * Moves the view only through its translation, so its layout position never changes. A touch down
 * records the raw screen point and the current translation. Each move adds the finger's offset to
 * that start, clamped so the view stays inside the parent. Release animates translationX toward a
 * side edge. From the touch down on, the parent is asked not to intercept, so a scrolling parent
 * cannot take the drag away.
 */
package com.ql.shor.qlive_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating image the user can drag anywhere inside its parent. On release after a drag it
 * snaps to the nearer side edge and the drag listener is told. isDrag() is true while the last
 * touch was a drag, so a click listener can ignore the click that ends a drag.
 */
public class QLiveDragImageView extends AppCompatImageView {

    public interface OnCustomDragListener {
        void onDragFinish();
    }

    private final int touchSlop;
    private OnCustomDragListener onCustomDragListener;
    private boolean isDrag;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;

    public QLiveDragImageView(Context context) {
        this(context, null);
    }

    public QLiveDragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QLiveDragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCustomDragListener(OnCustomDragListener onCustomDragListener) {
        this.onCustomDragListener = onCustomDragListener;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Raw coordinates are measured on the screen, so they do not shift as the view
                // moves under the finger, as view-local coordinates would.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // A touch counts as a drag only once the finger has gone farther than the touch
                // slop in any direction; with a slop of 16 px, a move of 10 px right and 10 px
                // down (about 14.1 px) still counts as a tap.
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                    setPressed(false);
                }
                if (isDrag && parent != null) {
                    // These bounds keep the view inside the parent: -getLeft() puts its left edge
                    // on the parent's left edge, and parent width minus getRight() puts its right
                    // edge on the parent's right edge.
                    float tx = clamp(startTranslationX + dx, -getLeft(), parent.getWidth() - getRight());
                    float ty = clamp(startTranslationY + dy, -getTop(), parent.getHeight() - getBottom());
                    setTranslationX(tx);
                    setTranslationY(ty);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrag && parent != null) {
                    float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
                    // The side is chosen from the center including the current translation; in a
                    // parent 1000 px wide, a center at 400 px snaps left to -getLeft(). Only X is
                    // animated, so the view stays at the height where it was dropped.
                    float target = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
                    animate().translationX(target).setDuration(200).start();
                    if (onCustomDragListener != null) {
                        onCustomDragListener.onDragFinish();
                    }
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        // super still receives every event, so the view's own press and click handling keeps
        // working; returning true in all cases keeps the move and up events coming to this view.
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
