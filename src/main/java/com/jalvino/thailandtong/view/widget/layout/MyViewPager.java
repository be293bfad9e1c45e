/*
 * A ViewPager that takes every touch for itself, reports taps on the current page to a listener,
 * and draws a row of page dots over its content. It assumes the adapter wraps the real pages with
 * one extra page at each end for looping. It therefore draws count − 2 dots and maps the first and
 * last pages onto the opposite real dots. draw paints the dots after the pages, except when the
 * current page equals noIndicatorNum.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bratetra.basecomponet.common.utils.data.XLog;

public class MyViewPager extends ViewPager {
    /**
     * Half-transparent white for unselected dots; the selected dot uses opaque white.
     */
    private static final int DEFAULT_POINT_COLOR = 0x7fffffff;
    private static final int DEFAULT_SELECTED_COLOR = 0xffffffff;
    /**
     * Measured in dp: the distance from the bottom edge to the dot centres.
     */
    private static final float DEFAULT_HEIGHT_TO_VIEWPAGER = 10;
    private int pointColor = DEFAULT_POINT_COLOR;
    private int selectedColor = DEFAULT_SELECTED_COLOR;
    private float pointLocationY = DEFAULT_HEIGHT_TO_VIEWPAGER;
    /**
     * The value -1 never matches a page index, so by default the dots show on every page.
     */
    private int noIndicatorNum = -1;
    private Paint paint;
    private int position;

    public MyViewPager(Context context) {
        super(context);
        init();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returning true means child views never receive touches; every gesture goes to
        // onTouchEvent below.
        return true;
    }

    PointF downP = new PointF();
    PointF curP = new PointF();
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        curP.x = ev.getX();
        curP.y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                PagerAdapter adapter = getAdapter();
                if (adapter != null) {
                    int count = adapter.getCount();

                    int i = getCurrentItem();
                    if (count == i) {

                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                 XLog.i("ViewPager的子View数量", getChildCount() + "");
                //记录按下时候的坐标
                //切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
                downP.x = ev.getX();
                downP.y = ev.getY();
                //通知父控件不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that ends within 5 pixels of its start on both axes counts as a tap.
                // It reports the current page and returns without passing the up event on to
                // ViewPager.
                if (Math.abs(downP.x - curP.x) < 5 && Math.abs(downP.y - curP.y) < 5) {
                    position = getCurrentItem();
                    onSingleTouch(position);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void onSingleTouch(int position) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(position);
        }
    }

    OnSingleTouchListener onSingleTouchListener;
    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    private void init() {
        paint = new Paint();
    }

    public void setPointColor(int color) {
        this.pointColor = color;
    }

    public void setSelectedPointColor(int color) {
        this.selectedColor = color;
    }

    public void setPointLocationY(float pointLocationY) {
        this.pointLocationY = pointLocationY;
    }

    public void setNoIndicatorNum(int itemNum) {
        this.noIndicatorNum = itemNum;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getCurrentItem() == noIndicatorNum) {
            return;
        }
        drawCycle(canvas);
    }

    private void drawCycle(Canvas canvas) {
        canvas.save();
        // Moving the canvas by the scroll offset keeps the dots fixed on screen while the pages
        // scroll underneath.
        canvas.translate(getScrollX(), getScrollY());

        int count = 0;
        if (getAdapter() != null) {
            count = getAdapter().getCount();
        }

        // 当前选中的
        int select = getCurrentItem();

        // 循环

        if (select == 0) {
            // Page 0 is the copy of the last real page, and page count − 1 is the copy of the
            // first. With count 5 (three real pages), page 0 lights dot 2, page 4 lights dot 0 and
            // page 2 lights dot 1.
            select = count - 2 - 1;
        } else if (select == count - 1) {
            select = 0;
        } else {
            select -= 1;
        }

        float density = getContext().getResources().getDisplayMetrics().density;
        // Each dot occupies a 10dp slot. With density 2 the slot is 20 px, itemHeight is 6 and the
        // radius is (int)(6 × 0.8) = 4 px.
        int itemWidth = (int) (10 * density);
        int itemHeight = itemWidth / 3;

        // 居中
        int x = (getWidth() - (count - 2) * itemWidth) / 2;
        // With a width of 720, three 20 px slots start at x = (720 − 60) / 2 = 330, which gives
        // centres at 340, 360 and 380; y is the view height minus pointLocationY dp.
        int y = (int) (getHeight() - (pointLocationY) * density);
        int minItemHeight = (int)(itemHeight * 0.8f);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count - 2; i++) {
            if (select == i) {
                paint.setColor(selectedColor);
                canvas.drawCircle(
                        itemWidth * i + x + (itemWidth / 2),
                        y,
                        minItemHeight,
                        paint);
            } else {
                paint.setColor(pointColor);
                canvas.drawCircle(
                        itemWidth * i + x + (itemWidth / 2),
                        y,
                        minItemHeight,
                        paint);
            }
        }
        canvas.restore();
    }
}
