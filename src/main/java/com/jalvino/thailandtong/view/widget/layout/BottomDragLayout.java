/*
 * Implements a bottom drawer with three resting positions: closed, half-open (one list item
 * showing) and open (the list at its maximum height). A ViewDragHelper moves only the handle view
 * vertically. onViewPositionChanged then places the tools bar directly above the handle and the
 * list directly below it. It also updates the status field and notifies the DragListener. onLayout
 * re-applies these positions for the current status, and open, halfOpen and close animate the
 * handle to the same targets that a released drag settles on. The helper is created in
 * onFinishInflate, so the view must be inflated from XML containing these child ids before it
 * handles touches or those calls.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.widget.xlistview.CustomXListView;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

public class BottomDragLayout extends RelativeLayout {
    private static final int MIN_SETTLE_DURATION = 200;
    private ViewDragHelper viewDragHelper;
    //可拖拽的view
    private View mDragIv;
    private CustomXListView listView;
    private View tools;
    /**
     * Handle height plus the list's maximum height. It is computed lazily the first time a drag is
     * clamped, and it sets the upper limit of the drawer.
     */
    private float originalHeight;
    private float currentHeight;
    private ImageView ivDragIcon;
    private ImageView iv;
    /**
     * Display height minus the status bar, in pixels. The thresholds compare child tops with this
     * value, so they only line up with the layout's own coordinates when this view spans that
     * height.
     */
    private int screenHeight;
    private DragListener dragListener;
    private boolean isFirst = true;
    /**
     * 抽屉状态：开启、关闭、半开、拖拽中
     */
    private int status = STATUS_CLOSE;
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSE = 1;
    public static final int STATUS_HALF_OPEN = 2;
    public static final int STATUS_DRAGING = 3;
    private Context mContext;

    public BottomDragLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public BottomDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BottomDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 用作DragLayout的拖拽状态的监听
     */
    public interface DragListener {
        /**
         * 当菜单被打开时调用这个函数
         */
        void onOpen();

        /**
         * 当菜单被关闭时调用这个函数
         */
        void onClosed();


        void onHalfOpen();
        /**
         * 当菜单被拖动时调用这个函数
         *
         * @param percent 拖动菜单所在当前位置的百分比
         */
        void onDraging(float percent);
    }

    private void init() {
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the handle can be captured, so drags that start on the list or the tools
                // bar are not captured.
                return mDragIv == child;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                XLog.i("kestrel", "originalHeight:" + originalHeight + " | screenHeight:" + screenHeight + " | top:" + top + " | mDragHeight:" + mDragIv.getHeight());
                // For example, a 60 px handle and a 600 px list maximum give originalHeight 660.
                // With a screenHeight of 1800, the handle top is then clamped to the range 1140 to
                // 1800.
                if (originalHeight == 0) {
                    originalHeight = mDragIv.getHeight() + listView.getMaxHeight();
                }
                int t = top;
                if (top < screenHeight - originalHeight) {
                    t = (int) (screenHeight - originalHeight);
                }
                if (top > screenHeight) {
                    t = screenHeight;
                }
                XLog.i("kestrel", "t:" + t);
                return t;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Returning 0 pins the handle to the left edge, so drags only move it vertically.
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                // With screenHeight 1800, a 60 px handle, a list maximum of 600 and an item height
                // of 200, the open threshold is 1440 and the half-open threshold is 1640. A
                // release with its top above 1640 settles closed at 1740. A top below 1440 settles
                // open at 1140. Anything in between settles half-open at 1540.
                int openVavle = screenHeight - mDragIv.getHeight() - listView.getMaxHeight() / 2;
                int halfOpenVavle = screenHeight - mDragIv.getHeight() - listView.getItemHeight() / 2;

                if (releasedChild.getTop() > halfOpenVavle) {
                    viewDragHelper.settleCapturedViewAt(0, screenHeight - mDragIv.getHeight());
                } else if (releasedChild.getTop() < openVavle) {
                    viewDragHelper.settleCapturedViewAt(0, screenHeight - mDragIv.getHeight() - listView.getMaxHeight());
                } else {
                    viewDragHelper.settleCapturedViewAt(0, screenHeight - mDragIv.getHeight() - listView.getItemHeight());
                }

                // The invalidate triggers computeScroll, which drives the settle animation frame
                // by frame.
                postInvalidate();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A nonzero range lets the helper take over vertical drags even when the touched
                // child would consume clicks.
                return listView.getMaxHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                              int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // The helper moves only the handle, so the tools bar and the list are laid out by
                // hand on every move to stay attached above and below it.
                tools.layout(0, top - tools.getHeight(), (int) tools.getWidth(), top);
                listView.layout(0, mDragIv.getHeight() + top, BottomDragLayout.this.getWidth(), BottomDragLayout.this.getHeight());
                XLog.i("kestrel", "top:" + changedView.getTop() + "top limited:" + (screenHeight - mDragIv.getHeight() - listView.getMaxHeight()));

                XLog.i("kestrel323", "状态:" + (changedView.getTop() == screenHeight - mDragIv.getHeight() - listView.getItemHeight()));

                // Listeners fire only when the status changes, so onOpen, onClosed and onHalfOpen
                // run once per arrival. Half-open is detected only at the exact target pixel.
                // Positions passed through during a settle count as dragging.
                if (changedView.getTop() <= screenHeight - mDragIv.getHeight() - listView.getMaxHeight()) {
                    if (status != STATUS_OPEN) {
                        status = STATUS_OPEN;
                        ivDragIcon.setImageResource(R.mipmap.icon_flod);
                        if (dragListener != null) dragListener.onOpen();
                    }
                } else if (changedView.getTop() >= screenHeight - mDragIv.getHeight()) {
                    if (status != STATUS_CLOSE) {
                        status = STATUS_CLOSE;
                        ivDragIcon.setImageResource(R.mipmap.icon_open);
                        if (dragListener != null) dragListener.onClosed();
                    }
                } else if (changedView.getTop() == screenHeight - mDragIv.getHeight() - listView.getItemHeight()) {
                    if (status != STATUS_HALF_OPEN) {
                        status = STATUS_HALF_OPEN;
                        ivDragIcon.setImageResource(R.mipmap.icon_open);
                        if (dragListener != null) dragListener.onHalfOpen();
                        if (listView.getHeight() != listView.getItemHeight()) {
                        }
                    }
                } else {
                    if (status != STATUS_DRAGING) {
                        status = STATUS_DRAGING;
                    }
                    if (dragListener != null) {
                        // The value passed is the handle's raw top divided by originalHeight. It
                        // is reported on every move between the resting positions.
                        dragListener.onDraging(changedView.getTop() / originalHeight);
                    }
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        // Keeps stepping an active settle or smooth slide until it ends, scheduling another frame
        // each time.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Always returning true keeps the rest of the gesture coming to this view after the helper
        // has seen the down event.
        return true;
    }

    /**
     * 在布局加载后，取出相关的 view，并计算去掉状态栏后的屏幕高度
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragIv = findViewById(R.id.iv_handle);
        listView = (CustomXListView) findViewById(R.id.lv_content);
        tools = findViewById(R.id.rl_tools);
        ivDragIcon = (ImageView) findViewById(R.id.iv_indicatior);
        int statusHeight;
        DisplayMetrics screenDisplay = ScreenUtil.getDisplayMetrics((Activity) mContext);

        // If the platform's status_bar_height dimension cannot be found, the status bar is treated
        // as zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusHeight = 0;
        }
        screenHeight = screenDisplay.heightPixels - statusHeight;
        // The helper is created only after the child views are looked up, because its callbacks
        // read them.
        init();
    }

    public void open() {
        // Targets the same top that a release below the open threshold settles on. The invalidate
        // starts computeScroll.
        viewDragHelper.smoothSlideViewTo(mDragIv, 0, screenHeight - mDragIv.getHeight() - listView.getMaxHeight());
        postInvalidate();
    }

    public void halfOpen() {
        viewDragHelper.smoothSlideViewTo(mDragIv, 0, screenHeight - mDragIv.getHeight() - listView.getItemHeight());
        postInvalidate();
    }

    public void close() {
        viewDragHelper.smoothSlideViewTo(mDragIv, 0, screenHeight - mDragIv.getHeight());
        postInvalidate();
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        XLog.i("kestrel", "TopDragLayout ** onLayout被调用");

        // Without this, a relayout would put the children back at their XML positions. The drawer
        // is re-placed according to status. While dragging, status is STATUS_DRAGING and no branch
        // runs, so the default layout stands.
        if (status == STATUS_CLOSE) {
            mDragIv.layout(0, getHeight() - mDragIv.getHeight(), getWidth(), getHeight());
            tools.layout(0, getHeight() - tools.getHeight() - mDragIv.getHeight(), getWidth(), getHeight() - mDragIv.getHeight());
            listView.layout(0, getHeight(), getWidth(), getHeight() + listView.getMaxHeight());
        } else if (status == STATUS_OPEN) {
            listView.layout(0, getHeight() - listView.getMaxHeight(), getWidth(), getHeight());
            mDragIv.layout(0, getHeight() - mDragIv.getHeight() - listView.getMaxHeight(), getWidth(), getHeight() - listView.getMaxHeight());
            tools.layout(0, getHeight() - tools.getHeight() - mDragIv.getHeight() - listView.getHeight(), getWidth(), getHeight() - mDragIv.getHeight() - listView.getHeight());
        } else if (status == STATUS_HALF_OPEN) {
            mDragIv.layout(0, getHeight() - mDragIv.getHeight() - listView.getItemHeight(), getWidth(), getHeight() - listView.getItemHeight());
            tools.layout(0, getHeight() - tools.getHeight() - mDragIv.getHeight() - listView.getItemHeight(), getWidth(), getHeight() - mDragIv.getHeight() - listView.getItemHeight());
            listView.layout(0, getHeight() - listView.getItemHeight(), getWidth(), getHeight());
        }
    }

    private void changeListViewHeigth(int height) {
        // Sets the list's height through its RelativeLayout parameters, which applies on the next
        // layout pass.
        RelativeLayout.LayoutParams rl = (LayoutParams) listView.getLayoutParams();
        rl.height = height;
        listView.setLayoutParams(rl);
    }
}
