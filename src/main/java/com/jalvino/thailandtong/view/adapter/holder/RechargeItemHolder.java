/*
 * Public fields that cache one row's views: five text views for amounts and a spec, plus a
 * wrapping linear layout.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class RechargeItemHolder {
    public TextView tv_left_money;
    public TextView tv_sm_money;
    public TextView tv_mine_wallet_spec;
    public LinearLayout llwrap;
    public TextView tv_gift_money;
    public TextView tv_rmb_money;
}
