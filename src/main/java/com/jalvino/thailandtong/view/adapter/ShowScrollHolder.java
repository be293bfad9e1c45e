/*
 * Wraps a ShowScrollItem as a RecyclerView row and keeps it typed in contentView, so binding can
 * call its methods without a cast.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.ShowScrollItem;

public class ShowScrollHolder extends RecyclerView.ViewHolder {

    public ShowScrollItem contentView;

    public ShowScrollHolder(ShowScrollItem itemView) {
        super(itemView);
        contentView = itemView;

    }
}
