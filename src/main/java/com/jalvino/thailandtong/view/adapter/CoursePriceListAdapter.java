/*
 * Feeds a list with courses, one CourseListItemPrice per row. Recycled rows are rebound to the
 * course at their new position. The list is held by reference, so the caller's later edits show
 * after notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseListItemPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * Course list, one CourseListItemPrice per course, shown in the caller's style (from).
 */
public class CoursePriceListAdapter extends BaseAdapter {
    private Activity activity;
    private List<HotCourseBean> beans = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime, so every row, new or recycled, is built with the same
     * value.
     */
    private int from;

    public CoursePriceListAdapter(Activity activity, List<HotCourseBean> beans, int from) {
        this.activity = activity;
        this.beans = beans;
        this.from = from;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getCount returns 0 rather than throwing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // from is read only when a row is first built; recycled rows keep it because it never
        // changes.
        if (convertView == null) {
            convertView = new CourseListItemPrice(activity, from);
        }
        ((CourseListItemPrice) convertView).setData(beans.get(position));
        return convertView;
    }
}
