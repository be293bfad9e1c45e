/*
 * Row holder that keeps the MuseumSpotItem it was built with as contentView, so bind code passes
 * data straight to that item.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvino.thailandtong.view.widget.layout.MuseumSpotItem;

public class DescHolder extends RecyclerView.ViewHolder {

    public MuseumSpotItem contentView;
    public TextView descView;


    public DescHolder(MuseumSpotItem itemView) {
        super(itemView);
        contentView = itemView;
    }

    private void initView() {

    }

}
