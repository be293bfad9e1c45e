/*
 * Wraps a ScenicScrollItem as a RecyclerView row and keeps it typed in contentView, so binding can
 * call its methods without a cast.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.ScenicScrollItem;

public class ScenicScrollHolder extends RecyclerView.ViewHolder {

    public ScenicScrollItem contentView;

    public ScenicScrollHolder(ScenicScrollItem itemView) {
        super(itemView);
        contentView = itemView;

    }
}
