/*
 * Holds the title TextView and underline view of one tag row for AlbumCountryNameAdapter, together
 * with the MenuItem last bound to it. The views are looked up once in the constructor.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.fmmodule.R;

class MyHolder extends RecyclerView.ViewHolder {
    public View view_underline;
    public TextView tv_title;
    private Activity activity;

    public MyHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Both lookups assume the inflated layout contains tv_title and view_underline; the
        // adapter uses item_album_country_name.
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        view_underline = itemView.findViewById(R.id.view_underline);
    }

    private MenuItem menuitem;

    public MenuItem getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(MenuItem menuitem) {
        this.menuitem = menuitem;
    }


}
