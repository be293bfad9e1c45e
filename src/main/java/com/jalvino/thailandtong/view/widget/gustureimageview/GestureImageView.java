/*
 * Lets the user inspect a picture. Two detectors turn touches into zoom, pan, double tap and
 * fling, and every change goes into one shared Matrix that the view draws with. zoomBy and moveBy
 * edit that matrix and then call keepInside, so the picture cannot drift off the view. scale
 * tracks the matrix's zoom so that it can be clamped between fitScale and MAX_SCALE times
 * fitScale. resetParams rebuilds the matrix whenever the picture or the view size changes, and a
 * fling runs frame by frame through the frame runnable until any new touch stops it.
 */
package com.jalvino.thailandtong.view.widget.gustureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and can be zoomed with two fingers or a double tap,
 * dragged, and flung. A single tap is a click.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * The scale at which the whole picture fits, used as the lower zoom limit; it is 1 when
     * nothing can be measured.
     */
    private float fitScale = 1f;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Animation animation;
    private long lastFrameTime;

    /**
     * Advances the running animation by the real milliseconds since the last frame and reposts
     * itself while update reports more to do. Once stopAnimation clears animation, any frame still
     * pending does nothing.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (animation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastFrameTime;
            lastFrameTime = now;
            if (animation.update(GestureImageView.this, elapsed)) {
                postOnAnimation(this);
            } else {
                animation = null;
            }
        }
    };

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap window has passed, so a double tap never
                // also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float rounding after zooming back out. Example: with
                // fitScale 0.5 and scale 0.5, target is 1.0 and factor is 2, zooming in around the
                // tap; at scale 1.0 the target is 0.5 again.
                float target = scale > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to make the picture follow the finger.
                moveBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // At fit size keepInside would re-centre any movement, so no fling is started.
                if (scale <= fitScale * 1.01f) {
                    return false;
                }
                FlingAnimation fling = new FlingAnimation();
                fling.setVelocityX(velocityX);
                fling.setVelocityY(velocityY);
                fling.setListener(new FlingAnimationListener() {
                    @Override
                    public void onMove(float moveX, float moveY) {
                        moveBy(moveX, moveY);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                startAnimation(fling);
                return true;
            }
        });
    }

    /**
     * Fits the picture to the view again, centred and unzoomed.
     */
    public void resetParams() {
        stopAnimation();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        matrix.reset();
        // Nothing can be fitted yet (no picture, or the view is not measured), so an identity
        // matrix and scale 1 are stored; the next new picture or size change calls this again.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            fitScale = scale = 1f;
            setImageMatrix(matrix);
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 2000x1000 picture in a 1080x720 view gives min(0.54, 0.72) = 0.54. The
        // picture becomes 1080x540 and is shifted down by (720 - 540) / 2 = 90.
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        scale = fitScale;
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - dw * fitScale) / 2f, (viewHeight - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets its drawable before this class's fields exist.
        if (scaleDetector != null) {
            resetParams();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped during a pinch so
        // the pinch is not also read as a drag. Returning true keeps the rest of the touch stream
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startAnimation(Animation next) {
        stopAnimation();
        animation = next;
        // Starting the clock here keeps the first frame's elapsed time short, rather than the time
        // since the previous animation.
        lastFrameTime = SystemClock.uptimeMillis();
        postOnAnimation(frame);
    }

    private void stopAnimation() {
        animation = null;
        removeCallbacks(frame);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the new zoom, then recomputes factor so the matrix changes by exactly the clamped
        // amount. Example: at 3x fit, a factor of 2 would reach 6x, so target becomes 4x fit and
        // factor 4/3.
        float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(matrix);
    }

    private void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInside();
        setImageMatrix(matrix);
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, and centred where it
     * is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. A picture no wider than the view is centred; otherwise
        // a gap on the left or right is closed by moving that edge to the view's edge. Example: in
        // a view 1000 wide, a picture 800 wide at left 50 gives dx = 100 - 50 = 50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
