/*
 * Sizes and draws an image inside text so its middle meets the middle of the font's
 * ascent-to-descent span. getSize makes room in the line's metrics for an image taller than the
 * font, and draw shifts the canvas to the same centre.
 */
package com.ql.lib.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line (the stock one sits on the baseline), for icons
 * such as the VIP mark in chat names. The drawable's bounds give its size.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int drawableHeight = rect.height();
            int centerY = fontMetrics.ascent + fontHeight / 2;
            // Example: ascent -30 and descent 10 give centerY -10; a 60-pixel drawable gives
            // ascent min(-30, -40) = -40 and descent max(10, 20) = 20, so the line grows to fit
            // it.
            fm.ascent = Math.min(fontMetrics.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontMetrics.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int lineCenter = y + (fontMetrics.descent + fontMetrics.ascent) / 2;
        // In the same example at baseline y, lineCenter is y-10 and transY is y-40, so the image
        // spans y-40 to y+20, the room getSize reserved.
        int transY = lineCenter - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
