/*
 * Converts int sizes by a float factor, rounding to nearest for non-negative results: scale(10,
 * 1.25f) gives (int) 13.0 = 13.
 */
package com.jalvino.thailandtong.view.widget.tileview.geom;

public class FloatMathHelper {

    public static int scale(int what, float multiplyBy) {
        return (int) (what * multiplyBy + 0.5);
    }

    public static int unscale(int what, float multiplyBy) {
        return (int) (what / multiplyBy + 0.5);
    }
}
