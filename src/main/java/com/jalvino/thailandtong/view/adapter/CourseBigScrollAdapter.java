/*
 * Feeds a RecyclerView with HotCourseBean entries: each row is a new CourseBigScrollItem wrapped
 * in a CourseBigScrollHolder, and binding passes the bean at that position to the item's setData.
 * setData keeps the caller's list by reference and does not notify, so the caller must refresh the
 * adapter itself.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseBigScrollItem;

import java.util.List;

public class CourseBigScrollAdapter extends RecyclerView.Adapter<CourseBigScrollHolder> {

    private Activity mContext;
    List<HotCourseBean> items;

    public CourseBigScrollAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public CourseBigScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseBigScrollHolder(new CourseBigScrollItem(mContext));
    }

    @Override
    public void onBindViewHolder(CourseBigScrollHolder holder, int position) {
        HotCourseBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData is called, counts as zero rows, so the
        // view can lay out before data arrives.
        return items == null ? 0 : items.size();
    }

    public void setData(List<HotCourseBean> beens) {
        items = beens;
    }
}
