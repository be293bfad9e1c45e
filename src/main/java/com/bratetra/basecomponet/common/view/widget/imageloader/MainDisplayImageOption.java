/*
 * Turns a type string into a configured Universal Image Loader DisplayImageOptions. It picks
 * caching, placeholder images and displayer by comparing the string against the public constants.
 * Each getImageOptions call builds a new options object and also keeps it in imageOptions.
 */
package com.bratetra.basecomponet.common.view.widget.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.view.base.Displayer;

public class MainDisplayImageOption {
    public static String NOLOADINGIMG = "noloadingimg";
    public static String SQUARE = "square";
    public static String CIRCLE = "circle";
    public static String RECTANGLE = "rectangle";
    public static String CIRCLE_SANMAOYOU = "circle_sanmaoyou";

    private String logoType = "";
    private DisplayImageOptions imageOptions;

    public MainDisplayImageOption(String logoType) {
        this.logoType = logoType;
    }

    public DisplayImageOptions getImageOptions() {
        // A null type throws NullPointerException here. Any string that matches no constant,
        // NOLOADINGIMG included, falls to the last branch.
        if (logoType.equals(CIRCLE_SANMAOYOU)) {
            // Same as the circle options except for the empty-URI image. Both circle variants skip
            // the memory cache, decode in RGB_565, cache on disk only and set no loading image.
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).showImageOnFail(
                            R.mipmap.head_fail_circle).showImageForEmptyUri(R.mipmap.ic_launcher_round)
                    .displayer(new Displayer(0)).build();
            return imageOptions;

        } else if (logoType.equals(SQUARE)) {
            return getSquareImageOptions();

        } else if (logoType.equals(CIRCLE)) {
            return getCircleImageOptions();

        } else if (logoType.equals(RECTANGLE)) {
            return getRectangleImageOptions();
        } else {
            // Memory and disk caching, with failure and empty-URI images, but no loading image is
            // set.
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.mipmap.square_loading_failed).showImageForEmptyUri(R.mipmap.square_loading_failed).build();
            return imageOptions;
        }
    }


    private DisplayImageOptions getSquareImageOptions() {
        // Square and rectangle options differ only in their placeholder images. Each shows a
        // loading image and uses one failure image for both errors and empty URIs.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.square_loading).showImageOnFail(R.mipmap.square_loading_failed).showImageForEmptyUri(R.mipmap.square_loading_failed).build();
        return imageOptions;
    }

    private DisplayImageOptions getRectangleImageOptions() {
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.rectangle_loading).showImageOnFail(R.mipmap.rectangle_loading_failed).showImageForEmptyUri(R.mipmap.rectangle_loading_failed).build();
        return imageOptions;
    }

    private DisplayImageOptions getCircleImageOptions() {
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).showImageOnFail(
                R.mipmap.head_fail_circle).showImageForEmptyUri(R.mipmap.head_fail_circle).displayer(new Displayer(0)).build();
        return imageOptions;
    }

}
