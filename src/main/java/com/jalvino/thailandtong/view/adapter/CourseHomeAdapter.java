/*
 * Shows the course home as one row, which is always the CourseHomeItem built in the constructor.
 * refresh and the refresh callback are passed straight to that view. Because the view is never
 * rebuilt, what it has loaded stays across list redraws.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.view.widget.layout.CourseHomeItem;

/**
 * The course home page: a single row holding the whole CourseHomeItem, which loads and shows
 * the course home data itself.
 */
public class CourseHomeAdapter extends BaseAdapter {
    private Activity activity;
    private CourseHomeItem courseHomeItem;

    public CourseHomeAdapter(Activity activity) {
        this.activity = activity;
        courseHomeItem = new CourseHomeItem(activity);
    }

    public void setiRefresh(CourseHomeItem.IRefresh iRefresh) {
        courseHomeItem.setiRefresh(iRefresh);
    }

    public void refresh() {
        courseHomeItem.refresh();
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever data the held view shows.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return courseHomeItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the single held view is returned every time, so the list
        // never inflates or rebinds it.
        return courseHomeItem;
    }
}
