/*
 * Converts density-independent pixels to pixels, rounding to the nearest: 3 dp at density 1.5
 * gives 4.5 + 0.5 = 5.
 */
package com.bratetra.basecomponet.common.utils.view;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
