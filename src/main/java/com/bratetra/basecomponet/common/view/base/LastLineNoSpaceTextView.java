/*
 * Trims the height that TextView measures by the extra spacing its layout adds below the last
 * line. Measurement runs first so the layout exists; then the gap is read from it and subtracted,
 * unless the parent fixed the height exactly.
 */
package com.bratetra.basecomponet.common.view.base;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose line spacing extra is not added below its last line, so the text ends flush
 * with the view's bottom.
 */
public class LastLineNoSpaceTextView extends TextView implements IGetLineSpaceExtra {

    public LastLineNoSpaceTextView(Context context) {
        super(context);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int spaceExtra = getSpaceExtra();
        // Skipped under an exact height spec, where the parent's size stands. When there is no
        // gap, the measured size is left as it is.
        if (spaceExtra > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - spaceExtra);
        }
    }

    /**
     * The spacing in pixels that the last line carries below its text.
     */
    @Override
    public int getSpaceExtra() {
        Layout layout = getLayout();
        if (layout == null || getLineCount() == 0) {
            return 0;
        }
        int lastLine = getLineCount() - 1;
        // The last line's bottom with spacing minus its bottom without spacing. It is clamped at
        // 0, and a missing layout or an empty text also gives 0.
        return Math.max(0, layout.getLineBottom(lastLine) - layout.getLineBottom(lastLine, false));
    }
}
