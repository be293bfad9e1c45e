/*
 * Relative layout whose first child, a LinearLayout, can be dragged up and down with
 * ViewDragHelper between two positions: open, with its top at 0, and closed, pushed up by the
 * height of its own first child so only the remainder stays visible. Touch events go through the
 * helper in onInterceptTouchEvent and onTouchEvent. Releases and open/close calls settle the panel
 * by an animation driven from computeScroll. The callback tracks status and reports open, closed
 * and dragging to a DragListener, and onLayout keeps a closed panel shifted after later layout
 * passes.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class TopDragLayout extends RelativeLayout {

    /**
     * Quintic ease-out: t is shifted to t-1, raised to the fifth power and offset by 1, so 0 maps
     * to 0 and 1 maps to 1, while 0.5 already gives about 0.97.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private boolean isFirst = true;

    private float originalHeight;
    private float currentHeight;
    private float range;
    /**
     * 最小滑动动画时间
     */
    private static final int MIN_SETTLE_DURATION = 200; // ms

    private ViewDragHelper viewDragHelper;
    private LinearLayout ll;
    private ImageView iv;


    public static final int STATUS_OPEN = 0;

    public static final int STATUS_CLOSE = 1;

    public static final int STATUS_DRAGING = 2;

    private int status = STATUS_OPEN;

    public interface DragListener {
        void onOpen();

        void onClosed();

        void onDraging(float percent);
    }

    private DragListener dragListener;

    public TopDragLayout(Context context) {
        super(context);
    }

    public TopDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    private void init() {

        viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // 如果当前触摸的child是ll时开始拖拽
                return ll == child;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);

                // At or above the closed edge the status becomes closed; the status check makes
                // the listener hear onClosed once per transition.
                if (changedView.getTop() <= -ll.getChildAt(0).getHeight()) {
                    if (status != STATUS_CLOSE) {
                        status = STATUS_CLOSE;
                        dragListener.onClosed();

                    }
                } else if (changedView.getTop() >= 0) {

                    if (status != STATUS_OPEN) {
                        status = STATUS_OPEN;
                        dragListener.onOpen();

                    }
                } else {
                    // Progress is top divided by originalHeight, so it is zero or negative: top
                    // -100 with originalHeight 400 reports -0.25.
                    if (currentHeight == originalHeight) {
                        status = STATUS_DRAGING;
                        dragListener.onDraging(changedView.getTop() / (float) originalHeight);
                    }
                }


            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The height read in onFinishInflate is taken before layout and may be 0, so the
                // first drag captures the measured height here.
                if (originalHeight == 0) {
                    originalHeight = ll.getHeight();
                }
                // Keeps top within [-h, 0], h being the inner first child's height: a request of
                // -300 with h 200 clamps to -200, and +10 clamps to 0.
                if (top > 0) {
                    top = 0;
                }
                if (top  < -ll.getChildAt(0).getHeight() ){
                    top = -ll.getChildAt(0).getHeight();
                }
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Only a panel above its open position settles: within a quarter of h it snaps
                // back open, otherwise it closes. With h 200 the cutoff is -50 in integer math, so
                // top -40 reopens and -60 closes.
                if (releasedChild.getTop() < 0){
                    if (releasedChild.getTop() > -ll.getChildAt(0).getHeight()*1/4){
                        viewDragHelper.settleCapturedViewAt(0,0);
                    }else{
                        viewDragHelper.settleCapturedViewAt(0, -ll.getChildAt(0).getHeight());
                    }
                }
                postInvalidate();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // Reports the same distance the clamp allows as the helper's vertical drag range.
                return ll.getChildAt(0).getHeight();
            }

        });
    }


    @Override
    public void computeScroll() {
        // Advances the settle animation one frame and asks for another until the helper reports it
        // has finished.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    private void pullBackAnimation() {
        ValueAnimator pullBack = ValueAnimator.ofFloat(currentHeight / originalHeight, 1.0f);
        pullBack.setInterpolator(sInterpolator);
        pullBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dragProgress = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
                layoutParams.height = (int) (originalHeight * dragProgress);
                ll.setLayoutParams(layoutParams);
            }
        });
        pullBack.setDuration((long) (MIN_SETTLE_DURATION * currentHeight / originalHeight));
        pullBack.start();

        currentHeight = originalHeight;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // the move and up events.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The dragged panel is the layout's first child. The helper is created here, so touch
        // handling before inflation finishes would fail.
        ll = (LinearLayout) getChildAt(0);
        originalHeight = ll.getHeight();
        currentHeight = ll.getHeight();
        init();
    }

    public void open() {
        viewDragHelper.smoothSlideViewTo(ll, getPaddingLeft(), 0);
        postInvalidate();
    }

    public void close() {
        // Slides ll up to the closed offset -h; the call is skipped when the inner child's top
        // already equals -h.
        if (ll.getChildAt(0).getTop() != -ll.getChildAt(0).getHeight()) {
            viewDragHelper.smoothSlideViewTo(ll, getPaddingLeft(), -ll.getChildAt(0).getHeight());
            postInvalidate();
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A parent layout pass puts ll back at its laid-out position, so a closed panel is moved
        // up by h again; the first pass is skipped.
        if (status == STATUS_CLOSE && !isFirst) {
            ll.layout(0, -ll.getChildAt(0).getHeight(), getWidth(), ll.getHeight() - ll.getChildAt(0).getHeight());
        }
        isFirst = false;
    }
}
