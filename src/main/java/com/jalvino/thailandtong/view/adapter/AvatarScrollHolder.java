/*
 * Keeps the AvatarScrollItem row as a typed contentView, so the adapter can call setData on it
 * without casting itemView.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.AvatarScrollItem;

public class AvatarScrollHolder extends RecyclerView.ViewHolder {
    public AvatarScrollItem  contentView ;

    public AvatarScrollHolder(AvatarScrollItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
