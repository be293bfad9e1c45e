/*
 * Keeps the CourseBigScrollItem row as a typed contentView, so the adapter can call the item's
 * setData on it without casting itemView.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.CourseBigScrollItem;

public class CourseBigScrollHolder extends RecyclerView.ViewHolder {
    public CourseBigScrollItem contentView;

    public CourseBigScrollHolder(CourseBigScrollItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
