/*
 * Holds a CourseVideoItem as the row view and keeps it in contentView with its concrete type, so
 * binding can call setData without a cast.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.CourseVideoItem;

public class CourseVideoScrollHolder extends RecyclerView.ViewHolder {
    public CourseVideoItem contentView;

    public CourseVideoScrollHolder(CourseVideoItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
