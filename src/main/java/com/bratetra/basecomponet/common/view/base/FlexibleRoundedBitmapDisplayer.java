/*
 * Rounds chosen corners of a loaded image by filling a rounded-rectangle path with a bitmap
 * shader; a corner takes the radius only when its bit is set in the mask. The displayer just wraps
 * the bitmap in that drawable for an ImageView target. The drawable rebuilds its scaling matrix
 * and path on every bounds change and fills the path on each draw.
 */
package com.bratetra.basecomponet.common.view.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Rounds only the chosen corners of an image: corners is a sum of CORNER_TOP_LEFT (1),
 * CORNER_TOP_RIGHT (2), CORNER_BOTTOM_LEFT (4) and CORNER_BOTTOM_RIGHT (8), so 3 rounds the top.
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    /**
     * The sum of all four bits, 1 + 2 + 4 + 8, so every corner is rounded.
     */
    public static final int CORNER_ALL = 15;

    protected final int cornerRadius;
    protected final int corners;

    public FlexibleRoundedBitmapDisplayer(int cornerRadius, int corners) {
        this.cornerRadius = cornerRadius;
        this.corners = corners;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Targets that do not wrap an ImageView are rejected with an exception instead of being
        // given the drawable.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new FlexibleRoundedDrawable(bitmap, cornerRadius, corners));
    }

    static class FlexibleRoundedDrawable extends Drawable {
        private final float radius;
        private final int corners;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final BitmapShader shader;
        private final RectF bitmapRect;
        private final int width;
        private final int height;
        /**
         * Empty until the first bounds change, so nothing is drawn before the drawable has bounds.
         */
        private final Path path = new Path();

        FlexibleRoundedDrawable(Bitmap bitmap, int radius, int corners) {
            this.radius = radius;
            this.corners = corners;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            bitmapRect = new RectF(0, 0, width, height);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            RectF rect = new RectF(bounds);
            Matrix matrix = new Matrix();
            // FILL scales each axis on its own, so the aspect ratio is not kept: a 200x100 bitmap
            // in 100x100 bounds is scaled by 0.5 horizontally and by 1 vertically.
            matrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            // Eight values, as x and y radius pairs in clockwise order from top-left, which is why
            // bottom-right takes index 4 and bottom-left index 6.
            float[] radii = new float[8];
            setCorner(radii, 0, CORNER_TOP_LEFT);
            setCorner(radii, 2, CORNER_TOP_RIGHT);
            setCorner(radii, 4, CORNER_BOTTOM_RIGHT);
            setCorner(radii, 6, CORNER_BOTTOM_LEFT);
            // Clears the previous outline so that a new bounds change replaces it instead of
            // adding a second shape.
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        private void setCorner(float[] radii, int index, int flag) {
            // With corners 3 and radius 10, top-left and top-right get 10 on both axes, while the
            // bottom pair stays square at 0.
            float r = (corners & flag) != 0 ? radius : 0;
            radii[index] = r;
            radii[index + 1] = r;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the cut corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
