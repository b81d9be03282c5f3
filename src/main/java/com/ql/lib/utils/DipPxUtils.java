package com.ql.lib.utils;

import android.content.Context;

/**
 * dp to px with the context's display density, rounded to the nearest pixel.
 */
public class DipPxUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
