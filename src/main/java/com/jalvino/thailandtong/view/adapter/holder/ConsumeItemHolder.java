/*
 * Public fields that cache one list row's views: three text views, two circle images, top and
 * bottom lines, a wrapping layout and two dividers.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsumeItemHolder {
    public TextView tv_title;
    public TextView tv_datetime;
    public TextView tv_price;
    public ImageView circleGreen;
    public ImageView circleGray;
    public View lineTop;
    public View lineBottom;
    public LinearLayout llwrap;
    public View viewDivider;
    public View viewDividerBottom;
}
