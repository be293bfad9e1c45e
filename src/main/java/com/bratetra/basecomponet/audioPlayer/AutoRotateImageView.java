/*
 * Shows an image that slowly spins in a square view while started. A Handler reposts a runnable
 * every 40 ms that adds 0.5 degrees, wrapped at 360, and invalidates the view. onDraw rotates the
 * canvas about the center computed in onMeasure. start begins the loop, stop lets it end at the
 * next tick, and destroy drops the handler.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoRotateImageView extends ImageView{
    /**
     * 0.5 degrees every 40 ms gives 12.5 degrees per second, so a full turn takes 28.8 s.
     */
    private static int ROTATE_DELAY = 40;
    private static float VELOCITY = 0.5f;

    private Handler mHandlerRotate;
    private float mRotateDegrees;
    private int mWidth;
    private int mHeight;
    private float mCenterX;
    private float mCenterY;
    private boolean isRotating;

    public AutoRotateImageView(Context context) {
        super(context);
        init();
    }

    public AutoRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without this call, onDraw and its canvas rotation might not run.
        setWillNotDraw(false);
        mRotateDegrees = 0;
        mHandlerRotate = new Handler();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The view is forced square at the smaller side; for example, a 300x200 spec gives 200x200
        // with its center at 100,100.
        mWidth = mHeight = Math.min(mWidth, mHeight);
        setMeasuredDimension(mWidth, mHeight);
        mCenterX = mWidth / 2.0f;
        mCenterY = mHeight / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must be applied before super.onDraw so the image is drawn rotated.
        canvas.rotate(mRotateDegrees, mCenterX, mCenterY);
        super.onDraw(canvas);
    }

    private Runnable mRunnableRotate = new Runnable() {
        @Override
        public void run() {
            // Once stop clears isRotating, the runnable does not repost, and the loop ends.
            if (isRotating) {
                updateCoverRotate();
                mHandlerRotate.postDelayed(mRunnableRotate, ROTATE_DELAY);
            }
        }
    };

    public void updateCoverRotate() {
        mRotateDegrees += VELOCITY;
        // Keeps the angle within [0, 360).
        mRotateDegrees = mRotateDegrees % 360;
        postInvalidate();
    }

    public void start(){
        isRotating=true;
        // Clears pending posts so repeated start calls keep a single loop instead of stacking
        // faster ones.
        mHandlerRotate.removeCallbacksAndMessages(null);
        mHandlerRotate.postDelayed(mRunnableRotate,ROTATE_DELAY);
        postInvalidate();
    }

    public void destroy(){
        mHandlerRotate.removeCallbacksAndMessages(null);
        // The handler is gone after this, so start must not be called again.
        mHandlerRotate=null;
    }

    public void stop(){
        isRotating=false;
        postInvalidate();
    }

    /**
     * Also applies the filter directly to the current drawable, when there is one.
     */
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        if (getDrawable()!=null)
        getDrawable().setColorFilter(cf);
    }
}
