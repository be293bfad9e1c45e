/*
 * Public fields that cache one row's five text views: left and right discount, validity,
 * description and start time.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.widget.TextView;

public class CouponItemHolder {
    public TextView tv_discount_left;
    public TextView tv_valid;
    public TextView tv_description;
    public TextView tv_start_time;
    public TextView tv_discount_right;
}
