/*
 * Loads an avatar from a URL into this view through the ImageLoader singleton, which must be
 * initialised before setData is called.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * One round avatar of a PileLayout, with a thin white ring so overlapping avatars stay apart.
 */
public class HeaderItem extends ImageView {
    /**
     * One options object shared by every item: results are cached in memory and on disk, and the
     * displayer draws the bitmap as a circle with a white border of width 2.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer(Color.WHITE, 2f))
            .build();

    public HeaderItem(Context context) {
        this(context, null);
    }

    public HeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setData(String url) {
        ImageLoader.getInstance().displayImage(url, this, OPTIONS);
    }
}
