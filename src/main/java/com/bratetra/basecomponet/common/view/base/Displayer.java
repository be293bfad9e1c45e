/*
 * Gives the image loader its circular display with the ring colour fixed to white, so callers
 * choose only the ring width.
 */
package com.bratetra.basecomponet.common.view.base;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows an image (a head picture) as a circle, with a white ring of the given width in pixels.
 */
public class Displayer extends CircleBitmapDisplayer {

    public Displayer(int strokeWidth) {
        super(Color.WHITE, strokeWidth);
    }
}
