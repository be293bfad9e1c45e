/*
 * A ViewPager that takes every touch itself and turns a short tap into an onSingleTouch callback
 * with the current page. It hands clear downward drags back to its parent. After each draw it
 * paints a row of page dots over its content. Touches flow from onInterceptTouchEvent to
 * onTouchEvent to the listener. Drawing runs from draw to drawCycle, using the adapter count and
 * the current item.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bratetra.basecomponet.common.utils.data.XLog;

public class BannerView extends ViewPager {

    /**
     * Read in dp for two things: the slot width per dot in drawCycle and, through pointLocationY,
     * the distance of the dots above the bottom edge.
     */
    private static final float DEFAULT_HEIGHT_TO_VIEWPAGER = 10;
    private static final int DEFAULT_POINT_COLOR = Integer.MAX_VALUE;
    private static final int DEFAULT_SELECTED_COLOR = Color.WHITE;

    private int position;
    private Paint paint;
    private int pointColor = DEFAULT_POINT_COLOR;
    private int selectedColor = DEFAULT_SELECTED_COLOR;
    private float pointLocationY = DEFAULT_HEIGHT_TO_VIEWPAGER;
    /**
     * Page index on which no dots are drawn; -1 matches no page, so the dots show on every page.
     */
    private int noIndicatorNum = -1;
    OnSingleTouchListener onSingleTouchListener;

    PointF downP = new PointF();
    PointF curP = new PointF();

    public BannerView(Context context) {
        super(context);

        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event means child views of a page get no touches; taps on a page arrive
        // only through OnSingleTouchListener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        curP.x = ev.getX();
        curP.y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downP.x = ev.getX();
                downP.y = ev.getY();
                // 通知其父控件，现在进行的是本控件的操作，不允许拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE: // 手指移动

                // Vertical tests come first, so a move 60 px down and 60 px right counts as
                // downward. Only the downward branch gives control back to the parent; upward and
                // sideways moves just log and fall through to paging.
                if (downP.y - curP.y > 50) {
                    XLog.i("ycc", "hdxxsoa==向上滑");
                } else if (curP.y - downP.y > 50) {
                    XLog.i("ycc", "hdxxsoa==向下滑");
                    // 父控件拦截,子控件不拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(ev);
                } else if (downP.x - curP.x > 50) {
                    XLog.i("ycc", "hdxxsoa==向左滑");
                } else if (curP.x - downP.x > 50) {
                    XLog.i("ycc", "hdxxsoa==向右滑");
                }
                break;

            case MotionEvent.ACTION_UP:

                // A tap is an up within 5 px of the down point on both axes. Returning true skips
                // the pager's own handling of this up event.
                if (Math.abs(downP.x - curP.x) < 5
                        && Math.abs(downP.y - curP.y) < 5) {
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

    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }

    public void setOnSingleTouchListener(
            OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }


    private void init() {

        paint = new Paint();

    }

    @Override
    public void draw(Canvas canvas) {

        // 先正常处理
        super.draw(canvas);
        // 当前页不是 noIndicatorNum 时才绘制指示器
        if (getCurrentItem() != noIndicatorNum) {
            // 绘制指示圆点
            drawCycle(canvas);
        }

    }

    // 开始绘制
    private void drawCycle(Canvas canvas) {
        // 开始绘制
        canvas.save();
        // The ViewPager draws its pages scrolled, so translating by the scroll offset keeps the
        // dots fixed in the visible area while the pages move.
        canvas.translate(getScrollX(), getScrollY());
        int count = 0;
        if (getAdapter() != null) {
            count = getAdapter().getCount();
        }
        int select = getCurrentItem();

        float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2, each dot gets a 20 px slot, step is 6 and the dot radius is 4. Three pages
        // on a 400 px wide view give left 170 and dot centers at 180, 200 and 220, drawn 20 px
        // above the bottom.
        int radius = (int) (DEFAULT_HEIGHT_TO_VIEWPAGER * density);

        int step = radius / 3;
        int left = (getWidth() - count * radius) / 2;
        int top = (int) (getHeight() - pointLocationY * density);

        int paint_r = (int) (step * 0.8f);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < count; i++) {
            if (select == i) { // 高亮
                paint.setColor(selectedColor);
                canvas.drawCircle(left + radius * i + radius / 2, top, paint_r, paint);

            } else { // 普通
                paint.setColor(pointColor);
                canvas.drawCircle(left + radius * i + radius / 2, top, paint_r, paint);
            }
        }

        // 结束绘制
        canvas.restore();
    }
}
