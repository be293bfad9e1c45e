/*
 * Section header holder used by BaoListAdapter and SpotEntityAdapter, which looks up the hall name
 * and spot count text views once from the inflated header. Both layouts it is used with are
 * searched for tv_hall_name, and only SpotEntityAdapter sets tv_spot_count.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView tv_hall_name;
    public TextView tv_spot_count;

    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tv_hall_name = (TextView) itemView.findViewById(R.id.tv_hall_name);
        tv_spot_count = (TextView) itemView.findViewById(R.id.tv_spot_count);
    }
}
