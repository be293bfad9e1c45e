package com.bratetra.basecomponet.common.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Test view that draws a black rounded rect with a grey shadow.
 */
public class CustomShadowView extends View {

    private Paint mPaint = new Paint();


    public CustomShadowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mPaint.setColor(Color.BLACK);
        // Shadow layers on shapes need software rendering, so hardware acceleration is turned off
        // for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setShadowLayer(10,15,15,Color.GRAY);
        // The rect fills the view, leaving room on the right and bottom for the shadow's offset
        // and blur.
        RectF rect = new RectF(0,0,getWidth() - 15 - 10,getHeight() - 15 - 10);
        canvas.drawRoundRect(rect, 75,75,mPaint);
    }
}
