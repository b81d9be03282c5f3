package com.ql.shor.qlive_util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawn after every item. Without a drawable the theme's list divider is used; with a
 * drawable its size gives the gap (height for a vertical list, width for a horizontal one).
 */
public class VerticalDecoration extends DividerItemDecoration {

    public VerticalDecoration(Context context) {
        super(context, RecyclerView.VERTICAL);
    }

    public VerticalDecoration(Context context, int drawableRes) {
        this(context, RecyclerView.VERTICAL, drawableRes);
    }

    public VerticalDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }
}
