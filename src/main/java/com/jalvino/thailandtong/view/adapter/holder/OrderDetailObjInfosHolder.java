/*
 * Public fields that cache one detail row's views: an image, five text views for name, price,
 * city, country and trade number, and two layouts.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderDetailObjInfosHolder {
    public ImageView scenicIv;
    public TextView tv_scenic_name,tv_scenic_price,tv_scenic_city,tv_scenic_country
            ,tv_trade_no;
    public LinearLayout ll_location;
    public LinearLayout detailItem;
}
