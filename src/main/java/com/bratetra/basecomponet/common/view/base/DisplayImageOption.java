/*
 * Supplies Universal Image Loader display options. The square and both circle presets are built
 * lazily once under the class lock and then reused on every call. Both rectangle methods instead
 * build new options on every call and store them in the shared rectangleImageOptions field before
 * returning it.
 */
package com.bratetra.basecomponet.common.view.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bratetra.basecomponet.R;

public class DisplayImageOption {

    /**
     * Cached presets; each stays null until its getter first runs.
     */
    private static DisplayImageOptions squareImageOptions;
    private static DisplayImageOptions rectangleImageOptions;
    private static DisplayImageOptions circleImageOptions;
    private static DisplayImageOptions circleImageOptionsGreen;

    public static DisplayImageOptions getSquareImageOptions() {
        // Checking and building inside the class lock means concurrent first calls create only one
        // instance.
        synchronized (DisplayImageOption.class) {
            if (squareImageOptions == null) {
                squareImageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.mipmap.square_loading)
                        .showImageOnFail(R.mipmap.square_loading_failed)
                        .showImageForEmptyUri(R.mipmap.square_loading_failed)
                        .build();
            }
        }
        return squareImageOptions;
    }
    /**
     * Zero selects the default image for any argument. For loading only, -1 means no loading image
     * at all. For example, (0, x, 0) uses rectangle_loading while loading, x on failure and
     * rectangle_loading_failed for an empty URI.
     */
    public static DisplayImageOptions getRectangleImageOptions(int resIdLoading,int resIdFail,int resIdEmpty) {
        if (resIdLoading == 0) {
            resIdLoading = R.mipmap.rectangle_loading;
        }
        if (resIdFail == 0) {
            resIdFail = R.mipmap.rectangle_loading_failed;
        }
        if (resIdEmpty == 0) {
            resIdEmpty = R.mipmap.rectangle_loading_failed;
        }
        synchronized (DisplayImageOption.class) {
                DisplayImageOptions.Builder displayImageOptionBuider = new DisplayImageOptions.Builder();
                displayImageOptionBuider.cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnFail(resIdFail)
                        .showImageForEmptyUri(resIdEmpty)
                ;
                if(resIdLoading != -1){
                    displayImageOptionBuider.showImageOnLoading(resIdLoading);
                }
                rectangleImageOptions = displayImageOptionBuider
                        .build();
        }
        return rectangleImageOptions;
    }
    /**
     * Caching only, with no placeholder, failure or empty-URI image.
     */
    public static DisplayImageOptions getRectangleImageOptions() {
        synchronized (DisplayImageOption.class) {
                DisplayImageOptions.Builder displayImageOptionBuider = new DisplayImageOptions.Builder();
                displayImageOptionBuider.cacheInMemory(true)
                        .cacheOnDisk(true)
                ;
                rectangleImageOptions = displayImageOptionBuider
                        .build();
        }
        return rectangleImageOptions;
    }

    public static DisplayImageOptions getCircleImageOptions() {
        synchronized (DisplayImageOption.class) {
            if (circleImageOptions == null) {
                // Memory caching is off, and RGB_565 uses 2 bytes per pixel instead of the 4 of
                // ARGB_8888, which halves the decoded bitmap size.
                circleImageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true)
                        .showImageOnFail(R.mipmap.head_fail_circle)
                        .showImageForEmptyUri(R.mipmap.head_fail_circle)
                        .displayer(new Displayer(0))
                        .build();
            }
        }
        return circleImageOptions;
    }
    public static DisplayImageOptions getCircleImageOptionsGreen() {
        synchronized (DisplayImageOption.class) {
            if (circleImageOptionsGreen == null) {
                // Differs from the plain circle preset only in its empty-URI image,
                // ic_launcher_round.
                circleImageOptionsGreen = new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true)
                        .showImageOnFail(R.mipmap.head_fail_circle)
                        .showImageForEmptyUri(R.mipmap.ic_launcher_round)
                        .displayer(new Displayer(0))
                        .build();
            }
        }
        return circleImageOptionsGreen;
    }
}
