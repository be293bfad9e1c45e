/*
 * Maps a list of CourseOrderBean to SimpleCourseItem rows, creating a row only when there is
 * nothing to recycle and binding the order at each position on every call.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.CourseOrderBean;
import com.jalvino.thailandtong.view.widget.layout.SimpleCourseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchased courses, one SimpleCourseItem per course order; the row opens the course.
 */
public class SimpleCourseAdapter extends BaseAdapter {
    private Activity activity;
    private List<CourseOrderBean> beans = new ArrayList<>();

    public SimpleCourseAdapter(Activity activity, ArrayList<CourseOrderBean> beans) {
        this.activity = activity;
        // The caller's list is kept as is, not copied; edit it and call notifyDataSetChanged to
        // redraw. Null means no rows.
        this.beans = beans;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            // The cast below holds because this adapter only ever builds SimpleCourseItem rows.
            convertView = new SimpleCourseItem(activity);
        }
        ((SimpleCourseItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
