/*
 * Wraps an FmScrollItem as the RecyclerView row and keeps it in a typed field, so bind code can
 * call setData on it directly.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.FmScrollItem;

public class FmScrollHolder extends RecyclerView.ViewHolder {
    public FmScrollItem contentView;

    public FmScrollHolder(FmScrollItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
