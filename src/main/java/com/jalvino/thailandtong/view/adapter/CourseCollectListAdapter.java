/*
 * Feeds a list with collected group-buy course entries, one CourseCollectItem per row. Recycled
 * rows are filled again with the entry at their new position. The list is held by reference, so
 * edits the caller makes to it show once notifyDataSetChanged is called.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.TuanDetailBean;
import com.jalvino.thailandtong.view.widget.layout.CourseCollectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected group-buy courses, one CourseCollectItem per entry.
 */
public class CourseCollectListAdapter extends BaseAdapter {
    private Activity activity;
    private List<TuanDetailBean> beans = new ArrayList<>();

    public CourseCollectListAdapter(Activity activity, List<TuanDetailBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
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
        // Only a missing row is built; a recycled one is kept, and setData below overwrites
        // whatever entry it showed before.
        if (convertView == null) {
            convertView = new CourseCollectItem(activity);
        }
        ((CourseCollectItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
