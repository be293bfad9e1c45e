/*
 * Shows a drawable under a fixed crop frame, lets the user drag it with one finger and pinch-zoom
 * it with two, and cuts the framed area out as a bitmap. Touch handling edits mDrawableDst, the
 * image's on-screen rectangle, and then invalidates. onDraw runs configureBounds, which lays the
 * image out on the first draw after setDrawable and afterwards pushes mDrawableDst back against
 * the frame edges. mDrawableFloat holds the frame and mDrawableSrc the zoom reference, both set
 * once per drawable. Sizes come from BaseComponetContext.mScreenWidth, which must already be set
 * when the view is built.
 */
package com.open.cropb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class CropImageView extends View {

    protected Context mContext;

    protected Drawable mDrawable;
    /**
     * Crop frame overlay. Its bounds are mDrawableFloat, and it is painted only while from is 0.
     */
    protected FloatDrawable mFloatDrawable;


    private final int STATUS_Touch_SINGLE = 1;
    private final int STATUS_TOUCH_MULTI_START = 2;
    private final int STATUS_TOUCH_MULTI_TOUCHING = 3;
    /**
     * Touch state is one of three: a single-finger drag, a two-finger gesture whose anchor points
     * were just recorded, or an active pinch. Zooming needs the third state, so the first
     * multi-touch event only records anchors and the second one turns zooming on.
     */
    private int mStatus = STATUS_Touch_SINGLE;

    /**
     * Last single-finger position and last positions of pointers 0 and 1. Each move measures its
     * change against these and then overwrites them.
     */
    private float oldX = 0.0f, oldY = 0.0f, oldx_0 = 0.0f, oldy_0 = 0.0f, oldx_1 = 0.0f, oldy_1 = 0.0f;

    private int cropWidth =0,cropHeight=0;
    /**
     * Image width divided by height. It is set on first layout and used to derive the height
     * whenever zoom changes the width.
     */
    protected float oriRationWH = 0;
    protected final float maxZoomOut = 5.0f;
    /**
     * Zoom limits as multiples of the mDrawableSrc width, which after the first layout is the crop
     * frame width rather than the image width.
     */
    protected final float minZoomIn = 0.333333f;
    protected Rect mDrawableSrc = new Rect();
    protected Rect mDrawableDst = new Rect();
    protected Rect mDrawableFloat = new Rect();
    protected Rect mDrawableTip = new Rect();
    /**
     * True until configureBounds performs the first layout for the current drawable; setDrawable
     * sets it again.
     */
    protected boolean isFrist=true;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context){
        mContext =context;
        try{
            if(Build.VERSION.SDK_INT >= 11){
                setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The crop output is the screen width minus 40 dp on each side, with a height 1.12 times
        // that width. If dip2px(40) gives 120 on a 1080 px screen, cropWidth is 840 and cropHeight
        // is (int) 940.8 = 940.
        cropWidth = BaseComponetContext.mScreenWidth-DisplayUtil.dip2px(getContext(),40)*2;
        XLog.i("ycc","gaososks=="+BaseComponetContext.mScreenWidth+"#"+DisplayUtil.dip2px(getContext(),40));
        cropHeight =(int)(cropWidth/10f*11.2);

        mFloatDrawable = new FloatDrawable(context);
    }
    /**
     * Paints the drawable into a new bitmap at its intrinsic size, using RGB_565 only for opaque
     * drawables. Intrinsic width and height must be positive or Bitmap.createBitmap throws. The
     * drawable's bounds are left set to its full size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns a copy rotated by 90 degrees with width and height swapped, so a 400 x 300 input
     * yields a 300 x 400 bitmap. The rotated copy is drawn into a fresh ARGB_8888 bitmap of that
     * size.
     */
    private Bitmap convertbb(Bitmap inputBitmap) {

        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();

        Bitmap testBitmap=Bitmap.createBitmap(height, width,Bitmap.Config.ARGB_8888);

        Canvas cv =new Canvas(testBitmap);
        Matrix m =new Matrix();
        m.postRotate(90);
        Bitmap bmps =Bitmap.createBitmap(inputBitmap, 0, 0, width, height,m, true);
        cv.drawBitmap(bmps, new Rect(0, 0, bmps.getWidth(), bmps.getHeight()), new Rect(0, 0, height, width), null);
        return  testBitmap;

    }
    public void setDrawable(Drawable drawable)
    {

        XLog.i("ycc","gaogogkrrkrk==fvvvv1==#"+Build.VERSION.SDK_INT);
        // Only on API level 21, a drawable wider than it is tall is replaced by a rotated bitmap
        // copy so that it stands upright. Every other drawable is kept as given.
        if(Build.VERSION.SDK_INT==21 &&drawable.getIntrinsicWidth()>drawable.getIntrinsicHeight()) {
          XLog.i("ycc","gaogogkrrkrk==fff111==#"+drawable.getIntrinsicWidth()+"#"+drawable.getIntrinsicHeight());
            Bitmap bm=drawableToBitmap(drawable);
          XLog.i("ycc","gaogogkrrkrk==fff222==#"+bm.getWidth()+"#"+bm.getHeight());
            Bitmap bbb=convertbb(bm);
          XLog.i("ycc","gaogogkrrkrk==fff333==#"+bbb.getWidth()+"#"+bbb.getHeight());
            mDrawable =new BitmapDrawable(bbb);
          XLog.i("ycc","gaogogkrrkrk==fff==#"+mDrawable.getIntrinsicWidth()+"#"+mDrawable.getIntrinsicHeight());
        }
        else
        {
            mDrawable =drawable;
        }
        // Forces configureBounds to lay the new image out from scratch on the next draw.
        isFrist =true;
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.v("count ACTION_DOWN", "--evvsty-----");
        // With more than one pointer, the state moves from single to start, recording both
        // anchors, and then to touching on the next event. A single pointer always returns it to
        // single.
        if (event.getPointerCount() > 1) {
            if (mStatus == STATUS_Touch_SINGLE) {
                mStatus = STATUS_TOUCH_MULTI_START;
                oldx_0 = event.getX(0);
                oldy_0 = event.getY(0);
                oldx_1 = event.getX(1);
                oldy_1 = event.getY(1);
            } else if (mStatus == STATUS_TOUCH_MULTI_START) {
                mStatus = STATUS_TOUCH_MULTI_TOUCHING;
            }
        } else {
            // Leaving a pinch resets the anchors and takes the remaining finger as the drag
            // origin, so the image does not jump by the distance that finger travelled during the
            // pinch.
            if (mStatus == STATUS_TOUCH_MULTI_START || mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
                oldx_0 = 0.0f;
                oldy_0 = 0.0f;
                oldx_1 = 0.0f;
                oldy_1 = 0.0f;
                oldX = event.getX();
                oldY = event.getY();
            }
            mStatus = STATUS_Touch_SINGLE;
        }

        // getAction is not masked, so pointer down and up events match no case here; only the
        // state update above reacts to them.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                oldX = event.getX();
                oldY = event.getY();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // After the finger lifts, the image is pulled back if it lies entirely off the
                // view.
                checkBounds();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
                    float newx_0 = event.getX(0);
                    float newy_0 = event.getY(0);
                    float newx_1 = event.getX(1);
                    float newy_1 = event.getY(1);

                    float oldWidth = Math.abs(oldx_1 - oldx_0);
                    float oldHeight = Math.abs(oldy_1 - oldy_0);
                    float newWidth = Math.abs(newx_1 - newx_0);
                    float newHeight = Math.abs(newy_1 - newy_0);

                    // The zoom ratio follows whichever axis of the finger spread changed more; a
                    // zero old span on that axis keeps the current size.
                    boolean isDependHeight = Math.abs(newHeight - oldHeight) > Math.abs(newWidth - oldWidth);

                    float ration = 0f;
                    if (isDependHeight) {
                        ration = oldHeight > 0 ? newHeight / oldHeight : 1f;
                    }
                    else
                    {
                        ration = oldWidth > 0 ? newWidth / oldWidth : 1f;
                    }

                    int centerX = mDrawableDst.centerX();
                    int centerY = mDrawableDst.centerY();

                    // The new width scales the current one by the ratio, and the height follows
                    // the image aspect. Width 800 with ratio 1.1 gives 880, and with aspect 0.75
                    // the height is (int) (880 / 0.75) = 1173.
                    int _newWidth = (int) (mDrawableDst.width() * ration);
                    int _newHeight = (int) (_newWidth / oriRationWH);
                    // Width is kept between minZoomIn and maxZoomOut times the reference width.
                    // With a reference of 840, a requested 4500 becomes 5 * 840 = 4200.
                    float tmpZoomRation = (float) _newWidth / mDrawableSrc.width();
                    if (tmpZoomRation >= maxZoomOut) {
                        _newWidth = (int) (maxZoomOut * mDrawableSrc.width());
                        _newHeight = (int) (_newWidth / oriRationWH);
                    } else if (tmpZoomRation <= minZoomIn) {
                        _newWidth = (int) (minZoomIn * mDrawableSrc.width());
                        _newHeight = (int) (_newWidth / oriRationWH);
                    }

                    // The rectangle is rebuilt around its previous center, and integer halving
                    // drops one pixel from odd sizes.
                    mDrawableDst.set(centerX - _newWidth / 2, centerY - _newHeight / 2, centerX + _newWidth / 2, centerY + _newHeight / 2);

                    invalidate();
                    Log.v("width():" + mDrawableSrc.width() + "height():" + mDrawableSrc.height(), "new width():" + mDrawableDst.width() + "new height():" + mDrawableDst.height());

                    Log.v("" + (float) mDrawableSrc.height() / mDrawableSrc.width(), "mDrawableDst:" + (float) mDrawableDst.height() / mDrawableDst.width());
                    // Anchors move to the current points, so each move zooms by the change since
                    // the previous event rather than since the pinch began.
                    oldx_0 = newx_0;
                    oldy_0 = newy_0;
                    oldx_1 = newx_1;
                    oldy_1 = newy_1;
                } else if (mStatus == STATUS_Touch_SINGLE) {
                    // Deltas are truncated toward zero, and the origin is updated before the zero
                    // check, so a move under one pixel is not carried into the next event.
                    int dx = (int) (event.getX() - oldX);
                    int dy = (int) (event.getY() - oldY);

                    oldX = event.getX();
                    oldY = event.getY();

                    if (dx == 0 && dy == 0) {
                        break;
                    }
                    XLog.i("ycc","gaosaokd=="+dx+"###"+dy);
                    mDrawableDst.offset(dx, dy);

                    invalidate();
                }

                break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable or with a zero intrinsic size, so configureBounds
        // never derives an aspect from a zero dimension.
        if(mDrawable == null || mDrawable.getIntrinsicWidth() == 0 || mDrawable.getIntrinsicHeight() == 0)
        {
            return;
        }
        XLog.i("ycc","gaogogkrrkrk==aaa=="+mDrawable.getIntrinsicWidth()+"#"+mDrawable.getIntrinsicHeight());
        // Layout and clamping run on every draw, so moves made in onTouchEvent are corrected
        // before the image is painted.
        configureBounds();
        mDrawable.draw(canvas);
        canvas.save();

        if(from==0)
            mFloatDrawable.draw(canvas);
    }
    /**
     * Display mode read by onDraw: 0, the default, paints the crop frame over the image, and any
     * other value hides it.
     */
    int from;
    protected void configureBounds()
    {
        if (isFrist) {
            // mDrawableSrc first holds the image fitted to the screen width, copied into
            // mDrawableDst, and is then replaced by the crop frame with 40 dp side margins and a
            // 30 dp top.
            oriRationWH = (float) mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
            float scale = 1 / oriRationWH;
            // With a 1080 px screen and a 600 x 800 image, oriRationWH is 0.75 and the image
            // starts at 1080 x 1440 from the top-left corner.
            float h = BaseComponetContext.mScreenWidth * scale;
            mDrawableSrc.set(0, 0, BaseComponetContext.mScreenWidth,(int)h);
            mDrawableDst.set(mDrawableSrc);

            // Frame bottom is the frame width divided by 10 in integer arithmetic, times 11.2,
            // plus the 30 dp top. If 40 dp is 120 px and 30 dp is 90 px on a 1080 px screen, this
            // gives 84 * 11.2 = 940.8, then 940, then 1030.
            int hhh=(int)((BaseComponetContext.mScreenWidth -DisplayUtil.dip2px(getContext(),40)*2)/10*11.2);
            hhh+=DisplayUtil.dip2px(getContext(),30);
            mDrawableSrc.set(DisplayUtil.dip2px(getContext(),40), DisplayUtil.dip2px(getContext(),30), BaseComponetContext.mScreenWidth -DisplayUtil.dip2px(getContext(),40), hhh);

            mDrawableFloat.set(mDrawableSrc);
            isFrist=false;
            mDrawable.setBounds(mDrawableDst);
            mFloatDrawable.setBounds(mDrawableFloat);

        }
        else
        {
            // On later draws the image is pushed back toward the frame. An image wider than
            // cropWidth may not leave a gap at the frame's left or right edge, while a narrower
            // one must stay within those edges. The vertical rules are the same, with top limits
            // of 30 dp and 35 dp for the two cases. Only one side per axis is corrected, and left
            // or top takes precedence.
            int width=mDrawableDst.width();
            int height=mDrawableDst.height();
            int left = DisplayUtil.dip2px(getContext(),40);
            int top = DisplayUtil.dip2px(getContext(),35);
            // Bottom limit: on a 1080 px screen, 1080 / 10 = 108 and (int) (108 * 11.2) = 1209,
            // less dip2px(53).
            int bottom =    (int)(BaseComponetContext.mScreenWidth /10*11.2)-DisplayUtil.dip2px(getContext(),53);
            int right = BaseComponetContext.mScreenWidth -DisplayUtil.dip2px(getContext(),40);
            XLog.i("ycc","gaogogkrrkrk==222=="+left+"#"+top+"#"+right+"#"+bottom+"#"+width+"#"+height+"#"+cropWidth+"#"+cropHeight);

            if(width>cropWidth) {
                if ((mDrawableDst.left> DisplayUtil.dip2px(getContext(),40))) {
                    mDrawableDst.left = DisplayUtil.dip2px(getContext(),40);
                    mDrawableDst.right = mDrawableDst.left + width;
                } else if (mDrawableDst.right < right) {

                    mDrawableDst.right=right;
                    mDrawableDst.left=mDrawableDst.right-width;
                }
            }
            else
            {
                if ((mDrawableDst.left<DisplayUtil.dip2px(getContext(),40))) {
                    mDrawableDst.left = DisplayUtil.dip2px(getContext(),40);
                    mDrawableDst.right = mDrawableDst.left + width;
                }
                else if(mDrawableDst.right>right)
                {
                    mDrawableDst.right=right;
                    mDrawableDst.left=mDrawableDst.right-width;
                }
            }
            if(height>cropHeight) {

                if ((mDrawableDst.top> DisplayUtil.dip2px(getContext(),30))) {
                    mDrawableDst.top = DisplayUtil.dip2px(getContext(),30);
                    mDrawableDst.bottom = mDrawableDst.top + height;
                } else if (mDrawableDst.bottom < bottom) {

                    mDrawableDst.bottom=bottom;
                    mDrawableDst.top=mDrawableDst.bottom-height;
                }
            }
            else
            {
                if ((mDrawableDst.top<DisplayUtil.dip2px(getContext(),35))) {
                    mDrawableDst.top = DisplayUtil.dip2px(getContext(),35);
                    mDrawableDst.bottom = mDrawableDst.top + height;
                }
                else if(mDrawableDst.bottom>bottom)
                {
                    mDrawableDst.bottom=bottom;
                    mDrawableDst.top=mDrawableDst.bottom-height;

                }
            }

            // The frame rectangle is not changed here; only the image bounds move.
            mDrawable.setBounds(mDrawableDst);
            mFloatDrawable.setBounds(mDrawableFloat);

        }

    }
    /**
     * Called when the finger lifts. The image may sit partly off the view, but its left is kept
     * between minus its width and the view width, and its top between minus its height and the
     * view height. For a 500 px wide image at left -700, left becomes -500. The rectangle is
     * always moved to the result, but a redraw is requested only when something changed.
     */
    protected void checkBounds()
    {
        int newLeft = mDrawableDst.left;
        int newTop = mDrawableDst.top;
        boolean isChange = false;
        if ((mDrawableDst.left < -mDrawableDst.width()))
        {
            newLeft = -mDrawableDst.width();
            isChange = true;
        }
        if (mDrawableDst.top < -mDrawableDst.height())
        {
            newTop = -mDrawableDst.height();
            isChange = true;
        }
        if (mDrawableDst.left > getWidth())
        {
            newLeft = getWidth();
            isChange = true;
        }
        if (mDrawableDst.top > getHeight())
        {
            newTop = getHeight();
            isChange = true;
        }
        mDrawableDst.offsetTo(newLeft, newTop);
        if (isChange)
        {
            invalidate();
        }
    }
    /**
     * Renders the image at its current bounds into a view-sized RGB_565 bitmap over a white area
     * of cropWidth*2 by cropHeight*2 from the origin. It cuts out the frame rectangle scaled by
     * frame width over image width, then resizes the cut to cropWidth x cropHeight. For a 1680 px
     * wide image under an 840 x 940 frame, the cut is halved to 420 x 470 and then stretched back
     * to 840 x 940. The frame overlay is not in the result. A drawable must be set, the view laid
     * out and the frame inside the view, or a Bitmap call throws.
     */
    public Bitmap getCropImage()
    {
        Bitmap tmpBitmap =  Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Rect rect = new Rect(0, 0, cropWidth*2, cropHeight*2);
        canvas.drawRect(rect, paint);
        mDrawable.draw(canvas);

        Matrix matrix = new Matrix();
        final float ratio = (float)mDrawableSrc.width() / mDrawableDst.width();
        matrix.postScale(ratio,ratio);
        Bitmap ret = Bitmap.createBitmap(tmpBitmap, mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.width(), mDrawableFloat.height(), matrix, true);
        tmpBitmap.recycle();
        Bitmap newRet=   Bitmap.createScaledBitmap(ret, cropWidth, cropHeight, false);

        XLog.i("ycc","gaosomao=="+getWidth()+"###"+getHeight()+"###"+mDrawableFloat.left+"###"+mDrawableFloat.top+"###"+
        mDrawableFloat.width()+"###"+mDrawableFloat.height()+"###"+cropWidth +"###"+ cropHeight);

        ret.recycle();
        ret=newRet;

        return ret;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
