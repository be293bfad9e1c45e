/*
 * Plain settings holder that the row layout reads once, when it builds a button; numbers that are
 * never set stay 0.
 */
package com.jalvino.thailandtong.view.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a row's swipe menu: background, title, title colour and size (sp), width (px).
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable background;
    private String title;
    /**
     * The layout passes this to setTextColor even when it was never set, so the default 0 gives
     * fully transparent text.
     */
    private int titleColor;
    /**
     * Zero means no size was set, and the layout then keeps the TextView's default text size.
     */
    private int titleSize;
    /**
     * Also added into the menu's total width, which bounds how far a row can be swiped; the
     * default 0 gives an invisible button.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(int resId) {
        // The drawable is looked up now, at set time, through the stored context, so resId must
        // name a drawable resource.
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
