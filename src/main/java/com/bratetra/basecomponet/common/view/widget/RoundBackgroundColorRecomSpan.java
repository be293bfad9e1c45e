/*
 * Draws its text as a pill-shaped label: a rounded rectangle from ascent to descent, its radius
 * half its height, filled behind text in the label colour. The paint's colour is restored
 * afterwards.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * The "recommended" label: text on a filled background rounded to a pill, set off from the text
 * after it.
 */
public class RoundBackgroundColorRecomSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorRecomSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With text size 30 and text 60 wide, the span takes 60 + 39 = 99 pixels while the pill is
        // 60 + 24 = 84, leaving 15 before the next text. fm is left untouched.
        return (int) (paint.measureText(text, start, end) + paint.getTextSize() * 1.3f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float padding = paint.getTextSize() * 0.4f;
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        float radius = rect.height() / 2;
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
