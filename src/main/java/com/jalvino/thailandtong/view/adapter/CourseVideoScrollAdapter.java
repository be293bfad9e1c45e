/*
 * Fills a RecyclerView with HotCourseBean items, each shown by a CourseVideoItem built in code for
 * the activity. The list is null until setData is called, and getItemCount reports 0 in that
 * state. setData only swaps the reference, so the caller must notify the adapter afterwards for
 * the change to appear.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseVideoItem;

import java.util.List;

public class CourseVideoScrollAdapter extends RecyclerView.Adapter<CourseVideoScrollHolder> {
    List<HotCourseBean> items;
    private Activity mContext;

    public CourseVideoScrollAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public CourseVideoScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseVideoScrollHolder(new CourseVideoItem(mContext));
    }

    @Override
    public void onBindViewHolder(CourseVideoScrollHolder holder, int position) {
        // A null list yields a count of 0, so binding runs only after setData has supplied items.
        HotCourseBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<HotCourseBean> beens) {
        items = beens;
    }
}
