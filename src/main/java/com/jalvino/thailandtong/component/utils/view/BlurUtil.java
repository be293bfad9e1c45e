/*
 * fastblur copies the pixels into an int array and runs three rounds, each a row pass into a
 * scratch array followed by a column pass back. boxBlur keeps a running sum per channel, so each
 * output pixel costs the same whatever the radius. index maps a line and a position to the flat
 * array, and clamp repeats edge pixels past either end.
 */
package com.jalvino.thailandtong.component.utils.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Software blur: three horizontal and vertical box-blur passes of the given radius over a mutable
 * copy, which comes close to a gaussian blur. The source bitmap is left untouched.
 */
public class BlurUtil {

    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the unblurred mutable copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        // The row pass writes into tmp so that it never reads pixels it has already changed; the
        // column pass writes back into pix.
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each channel over a sliding window of 2 * radius + 1 pixels along rows
     * (horizontal) or columns, clamping at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // The sums start with the window centred on position 0. Positions before the start
            // clamp to the first pixel, so with radius 2 that pixel is counted three times.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates each average. Alpha is read with >>> so an opaque
                // value of 255 stays positive.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: it drops the pixel at i - radius and adds the one at
                // i + radius + 1, both clamped so the ends repeat the edge pixels.
                int pOut = in[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are contiguous, so a row pass steps by 1. A column pass steps by w down column
        // line.
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
