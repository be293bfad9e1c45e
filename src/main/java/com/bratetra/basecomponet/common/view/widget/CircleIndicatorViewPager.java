/*
 * Paints page dots over the pager after its children draw, reading the page count and current item
 * from the adapter on each draw. Each setter stores its value and invalidates, so the next draw
 * uses it. The 3 dp radius and 8 dp gap are fixed at construction.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that draws a row of dots for its pages, the current one in the selected colour.
 * The row sits at pointLocationY of the height (a fraction); no dots are drawn on page
 * noIndicatorNum (counted from 1) or when there is only one page.
 */
public class CircleIndicatorViewPager extends ViewPager {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointColor = 0x88ffffff;
    private int selectedPointColor = Color.WHITE;
    private float pointLocationY = 0.92f;
    /**
     * Counted from 1; the default of 0 keeps the dots on every page.
     */
    private int noIndicatorNum = 0;
    private float radius;
    private float spacing;

    public CircleIndicatorViewPager(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        setWillNotDraw(false);
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        invalidate();
    }

    public void setSelectedPointColor(int selectedPointColor) {
        this.selectedPointColor = selectedPointColor;
        invalidate();
    }

    public void setPointLocationY(float pointLocationY) {
        this.pointLocationY = pointLocationY;
        invalidate();
    }

    public void setNoIndicatorNum(int noIndicatorNum) {
        this.noIndicatorNum = noIndicatorNum;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int current = getCurrentItem();
        // No dots are drawn with a single page. With noIndicatorNum 2, the dots also vanish while
        // item index 1 is current.
        if (count <= 1 || (noIndicatorNum > 0 && current == noIndicatorNum - 1)) {
            return;
        }
        float rowWidth = count * radius * 2 + (count - 1) * spacing;
        // ViewPager scrolls its canvas as pages move, so getScrollX is added to keep the row fixed
        // on screen. At density 2 with 3 pages, radius 6 and spacing 16 give a 68-pixel row. In a
        // 360-pixel view the first centre is 146 + 6 = 152 past the scroll offset, and the next
        // two are at 180 and 208.
        float startX = getScrollX() + (getWidth() - rowWidth) / 2 + radius;
        float cy = getHeight() * pointLocationY;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedPointColor : pointColor);
            canvas.drawCircle(startX + i * (radius * 2 + spacing), cy, radius, paint);
        }
    }
}
