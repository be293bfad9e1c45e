/*
 * Returns a new DisplayMetrics filled from the activity's default display, so each call gives the
 * caller its own object.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
