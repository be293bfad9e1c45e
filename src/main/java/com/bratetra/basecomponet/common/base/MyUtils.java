/*
 * Screen helpers that read the context's display metrics.
 */
package com.bratetra.basecomponet.common.base;

import android.content.Context;
import android.util.DisplayMetrics;

public class MyUtils {

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
