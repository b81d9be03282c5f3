/*
 * Adds a clear button to an edit field, shown only while the field has focus and holds text. The
 * button is the field's end compound drawable; it is added and removed as focus and text change. A
 * tap on it is found by position in onTouchEvent. The class registers itself as the focus listener
 * and keeps a caller's listener to call after its own work.
 */
package com.ql.shor.qlive_widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear button at its end, shown while it has focus and text; a tap on the
 * button empties the field. The button is the end drawable set in the layout, or the system's
 * clear icon when there is none.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 is the end slot in relative order, so in right-to-left layouts it sits on the
        // left.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // Bounds must be set, since setCompoundDrawablesRelative draws at the drawable's own
            // bounds; at 40px text the icon is 48px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // super is called because the override below only stores the caller's listener; going
        // through it would lose the field's own handling.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private OnFocusChangeListener outerFocusListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Keeps the caller's listener so it is still told of focus changes after the clear icon is
        // updated.
        outerFocusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int iconWidth = clearDrawable.getBounds().width();
            float x = event.getX();
            // The hit area is the icon's width just inside the end padding, on the left edge in
            // right-to-left layouts; taps anywhere else edit the text as usual.
            boolean onIcon = rtl
                    ? x >= getPaddingStart() && x <= getPaddingStart() + iconWidth
                    : x >= getWidth() - getPaddingEnd() - iconWidth && x <= getWidth() - getPaddingEnd();
            if (onIcon) {
                // Clearing the text fires onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconVisible() {
        // Compared by identity, since the icon counts as shown only while this exact drawable sits
        // in the end slot.
        return clearDrawable != null && getCompoundDrawablesRelative()[2] == clearDrawable;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        hasFocus = focus;
        Editable text = getText();
        setClearIconVisible(focus && text != null && text.length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, focus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set from code while the field has no focus does not bring the icon back.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
