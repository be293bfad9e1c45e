/*
 * Keeps the CourseListItemPrice row as a typed contentView, so the adapter can call the item's
 * setData on it without casting itemView.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.CourseListItemPrice;

public class CoursePriceScrollHolder extends RecyclerView.ViewHolder {
    public CourseListItemPrice contentView;

    public CoursePriceScrollHolder(CourseListItemPrice itemView) {
        super(itemView);
        contentView = itemView;
    }
}
