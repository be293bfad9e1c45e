/*
 * Gives every scroll the same duration no matter how far it goes or what time the caller asks for.
 * This makes each page change of a pager using this scroller take equal time.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller for a ViewPager whose page changes always take mDuration milliseconds.
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is dropped in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * The new duration applies only to scrolls started afterwards.
     */
    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
