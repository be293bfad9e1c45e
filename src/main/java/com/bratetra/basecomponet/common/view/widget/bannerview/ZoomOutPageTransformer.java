/*
 * Scales ViewPager pages from 0.9 off-center up to 1.0 at the center, and nudges neighbouring
 * pages inward by about two pixels to close the gap between them.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Description：缩放展示
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1) 一般是看不见的page
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1] page: 即将变成或者刚刚变成可见。
            // Position 0.5 gives 0.9 + 0.5 × 0.1 = 0.95 and a translation of -1.9 px. At position
            // 0 the scale is 1.0 and the translation stays as it was.
            float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);//越接近中间，数值越大
            page.setScaleX(scale);
            if (position > 0) { //将page0,place1之间的间隙填补
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else { // (1,+Infinity) 一般是看不见的page
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
