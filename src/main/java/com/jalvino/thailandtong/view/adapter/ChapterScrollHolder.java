/*
 * Keeps the ChapterScrollItem row as a typed contentView, so the adapter can call setData on it
 * without casting itemView.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.ChapterScrollItem;

public class ChapterScrollHolder extends RecyclerView.ViewHolder {
    public ChapterScrollItem contentView;

    public ChapterScrollHolder(ChapterScrollItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
