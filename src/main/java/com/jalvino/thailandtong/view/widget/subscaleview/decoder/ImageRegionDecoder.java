package com.jalvino.thailandtong.view.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface class for region decoders, allows implementations to be swapped out.
 */
public interface ImageRegionDecoder {
    /**
     * Initialise the decoder. This method receives the context of a view passed to {@link SubsamplingScaleImageView}, so
     * it can be safely cast to {@link android.app.Activity} or used to access application assets.
     *
     * @return the dimensions of the image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size. This method is called off the UI thread so can safely
     * perform IO without blocking, however it must be thread safe.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Whether the decoder has been initialised successfully and is ready to decode regions. This method is called
     * during the normal activity lifecycle to check whether the decoder objects should be recycled but is always called
     * from the main thread so does not have to be thread safe or block.
     */
    boolean isReady();

    /**
     * Clean up objects. This method is called when the view has been detached and decoding has finished so that
     * decoder instances and other objects can be recycled. It is always called from the main thread.
     */
    void recycle();
}
