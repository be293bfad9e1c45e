/*
 * Draws the whole frame from getBounds, so moving the crop area only means setting new bounds.
 * Alpha and colour filter are applied to both paints alike.
 */
package com.open.cropb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The crop frame CropImageView draws over the picture: a thin white border with thick corner
 * marks around its bounds.
 */
public class FloatDrawable extends Drawable {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;

    public FloatDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp, so at density 2 the corners are 40px long and 6px thick and the
        // border is 2px wide.
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (3 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The stroke is centred on the edges of the bounds.
        canvas.drawRect(r, linePaint);
        int l = r.left;
        int t = r.top;
        int rt = r.right;
        int b = r.bottom;
        // Each corner is two bars lying just outside the bounds that together form an L. At
        // density 2, the top-left horizontal bar spans x from left-6 to left+40 and y from top-6
        // to top, so the frame draws up to cornerWidth beyond its bounds.
        canvas.drawRect(l - cornerWidth, t - cornerWidth, l + cornerLength, t, cornerPaint);
        canvas.drawRect(l - cornerWidth, t, l, t + cornerLength, cornerPaint);
        canvas.drawRect(rt - cornerLength, t - cornerWidth, rt + cornerWidth, t, cornerPaint);
        canvas.drawRect(rt, t, rt + cornerWidth, t + cornerLength, cornerPaint);
        canvas.drawRect(l - cornerWidth, b, l + cornerLength, b + cornerWidth, cornerPaint);
        canvas.drawRect(l - cornerWidth, b - cornerLength, l, b, cornerPaint);
        canvas.drawRect(rt - cornerLength, b, rt + cornerWidth, b + cornerWidth, cornerPaint);
        canvas.drawRect(rt, b - cornerLength, rt + cornerWidth, b, cornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
        cornerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since only the border and corners are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
