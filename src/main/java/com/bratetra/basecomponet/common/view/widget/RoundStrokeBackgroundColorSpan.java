/*
 * Draws a span's text in its own color inside a stroked rounded rectangle, and reserves the width
 * for it through getSize. The Paint passed to draw is borrowed, so its color, style and stroke
 * width are put back afterwards.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a label inside a rounded outline; the radius is in dp.
 */
public class RoundStrokeBackgroundColorSpan extends ReplacementSpan {

    private final int strokeColor;
    private final int textColor;
    private final float radius;

    public RoundStrokeBackgroundColorSpan(int strokeColor, int textColor, int radiusDp) {
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        // Converts dp to pixels once with the system display density; for example, 4 dp at density
        // 2 gives an 8 px corner radius.
        this.radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the text width plus one text size, so a 100 px wide text at text size 40 takes
        // 140 px.
        return (int) (paint.measureText(text, start, end) + paint.getTextSize() * 1.0f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float oldStroke = paint.getStrokeWidth();
        // With the same example, the padding is 12 px, so the box is 124 px wide. The stroke is
        // max(1, 40/16) = 2.5 px, and below text size 16 it stays at 1 px.
        float padding = paint.getTextSize() * 0.3f;
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float strokeWidth = Math.max(1f, paint.getTextSize() / 16f);
        // The box runs from the ascent to the descent around baseline y, and its left edge is
        // inset by the stroke width.
        RectF rect = new RectF(x + strokeWidth, y + metrics.ascent, x + width, y + metrics.descent);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(oldStroke);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding + strokeWidth, y, paint);
        // These resets are needed because the same Paint goes on to draw the rest of the line.
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
