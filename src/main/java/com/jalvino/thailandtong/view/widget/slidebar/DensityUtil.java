/*
 * Each getInstance call reads the given activity's display metrics into a new instance and keeps
 * that latest one in a static field. dipToPixels uses the system resources instead and needs no
 * activity.
 */
package com.jalvino.thailandtong.view.widget.slidebar;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion with the system display density, and the width of an activity's
 * window.
 */
public class DensityUtil {
    private static DensityUtil instance;
    private final DisplayMetrics metrics = new DisplayMetrics();

    private DensityUtil(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public static DensityUtil getInstance(Activity activity) {
        instance = new DensityUtil(activity);
        return instance;
    }

    public int getWindowWidth() {
        return metrics.widthPixels;
    }

    public static int dipToPixels(int dip) {
        // Adding 0.5 rounds halves up: 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
