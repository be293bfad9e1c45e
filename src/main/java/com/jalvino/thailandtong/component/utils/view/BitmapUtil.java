/*
 * The caller owns the returned bitmap, which is always new; the input bitmap is never recycled.
 */
package com.jalvino.thailandtong.component.utils.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the graded blur levels of a picture: level n shrinks the picture by 1 / (n + 1), blurs it
 * with radius 2n and scales it back up, so higher levels are softer.
 */
public class BitmapUtil {

    public Bitmap blur(Context context, Bitmap bitmap, int level) {
        if (level <= 0) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // For example, level 2 on a 900×600 picture shrinks it to 300×200, blurs with radius 4 and
        // scales back to 900×600. Math.max keeps very small pictures at least 1 pixel wide and
        // high.
        int sw = Math.max(1, w / (level + 1));
        int sh = Math.max(1, h / (level + 1));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        Bitmap blurred = BlurUtil.fastblur(context, small, level * 2);
        // createScaledBitmap may return its source when the size does not change. Intermediates
        // are therefore recycled only when they are distinct objects, and never when they are the
        // caller's bitmap.
        if (small != bitmap) {
            small.recycle();
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, w, h, true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }
}
