/*
 * Holds the title TextView of one category row for CateNameAdapter, together with the CateBean
 * last bound to it. The view is looked up once in the constructor.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.CateBean;

class MyHolder2 extends RecyclerView.ViewHolder {
    public TextView tv_title;
    private Activity activity;

    public MyHolder2(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Assumes the inflated layout contains tv_title; CateNameAdapter uses item_tag_name.
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);

    }

    private CateBean menuitem;

    public CateBean getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(CateBean menuitem) {
        this.menuitem = menuitem;
    }


}
