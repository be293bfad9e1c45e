/*
 * Centre-crops the bitmap to the view's aspect ratio and shows it with every corner rounded, using
 * the rounded drawable shared with the flexible displayer. When the view width or height is not
 * positive, the whole bitmap is shown uncropped.
 */
package com.bratetra.basecomponet.common.view.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Crops an image to the shape of its view, from the centre, and rounds all four corners with the
 * given radius in pixels.
 */
public class MyCircleBitmapDisplayer implements BitmapDisplayer {

    private final int radius;

    public MyCircleBitmapDisplayer(int radius) {
        this.radius = radius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int viewWidth = imageAware.getWidth();
        int viewHeight = imageAware.getHeight();
        Bitmap cropped = bitmap;
        if (viewWidth > 0 && viewHeight > 0) {
            float viewRatio = (float) viewWidth / viewHeight;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // A 400x200 bitmap in a square view has a ratio of 2, which is greater than 1. The
            // width is cut to 200 and the crop starts at x = 100, leaving the centre square.
            if ((float) w / h > viewRatio) {
                // At least 1 pixel, because createBitmap rejects a zero width or height.
                int newWidth = Math.max(1, (int) (h * viewRatio));
                cropped = Bitmap.createBitmap(bitmap, (w - newWidth) / 2, 0, newWidth, h);
            } else {
                int newHeight = Math.max(1, (int) (w / viewRatio));
                cropped = Bitmap.createBitmap(bitmap, 0, (h - newHeight) / 2, w, newHeight);
            }
        }
        imageAware.setImageDrawable(new FlexibleRoundedBitmapDisplayer.FlexibleRoundedDrawable(cropped, radius,
                FlexibleRoundedBitmapDisplayer.CORNER_ALL));
    }
}
