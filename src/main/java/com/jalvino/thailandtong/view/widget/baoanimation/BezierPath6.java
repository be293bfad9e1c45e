/*
 * Draws a filled circle instead of any image content. draw is overridden without calling super, so
 * the drawable and background are never painted. The circle is centred in the view with a radius
 * of half the width. In a 100×60 view, that gives centre (50, 30) and radius 50, so the top and
 * bottom are clipped.
 */
package com.jalvino.thailandtong.view.widget.baoanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BezierPath6 extends ImageView {

    public BezierPath6(Context context) {
        super(context);
    }

    public BezierPath6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezierPath6(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        int y = getHeight() / 2;
        int x = getWidth() / 2;
        int r = getWidth() / 2;
        Paint paint = new Paint();
        // Anti-aliasing is off, so the circle edge is drawn without smoothing.
        paint.setAntiAlias(false);
        paint.setColor(Color.parseColor("#88000000"));
        canvas.drawCircle(x, y, r, paint);
    }
}
