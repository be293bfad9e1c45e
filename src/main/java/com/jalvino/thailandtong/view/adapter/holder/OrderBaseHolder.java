/*
 * Public fields that cache one order row's views: an image, seven text views, a divider and six
 * linear layouts.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderBaseHolder {
    public ImageView scenicIv;
    public TextView tv_go_pay,tv_rebuy,tv_scenic_name,tv_scenic_name1,tv_scenic_time
            ,tv_scenic_tel,tv_allprice ;
    public View divider;
    public LinearLayout ln_nopay,ln_hadpay,ln_hadcancel,goto_download;
    public LinearLayout ln_info1,ln_info2;

}
