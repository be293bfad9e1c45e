/*
 * Looks up a row's NoScrollGridView and two text views once for a RecyclerView. Unlike the other
 * holders here, it installs no click listener on the item view.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

class MyHolder9 extends RecyclerView.ViewHolder {

    public MyHolder9(View itemView) {
        super(itemView);

        gv_spots = (NoScrollGridView) itemView.findViewById(R.id.gv_spots);
        tv_spot_count = (TextView) itemView.findViewById(R.id.tv_spot_count);
        tv_hall_name = (TextView) itemView.findViewById(R.id.tv_hall_name);
    }

    View contentView;
    NoScrollGridView gv_spots;
    TextView tv_spot_count;
    TextView tv_hall_name;
}
