/*
 * Feeds a RecyclerView with HotCourseBean entries: each row is a new CourseListItemPrice wrapped
 * in a CoursePriceScrollHolder, and binding passes the bean at that position to the item's
 * setData. setData keeps the caller's list by reference and does not notify.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseListItemPrice;

import java.util.List;

public class CoursePriceScrollAdapter extends RecyclerView.Adapter<CoursePriceScrollHolder> {

    private Activity mContext;
    List<HotCourseBean> items;

    public CoursePriceScrollAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public CoursePriceScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built with 0 as the item's second constructor argument.
        return new CoursePriceScrollHolder(new CourseListItemPrice(mContext,0));
    }

    @Override
    public void onBindViewHolder(CoursePriceScrollHolder holder, int position) {
        HotCourseBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData is called, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setData(List<HotCourseBean> beens) {
        items = beens;
    }
}
