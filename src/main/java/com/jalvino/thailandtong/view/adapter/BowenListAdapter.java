/*
 * Backs an article list with ActivityEntity items, each drawn by a NewsListItem that fills itself
 * from its entry. The list is given once, in the constructor, and null counts as empty.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.view.widget.layout.NewsListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list, one NewsListItem per entry.
 */
public class BowenListAdapter extends BaseAdapter {
    private Activity activity;
    private List<ActivityEntity> beans = new ArrayList<>();

    public BowenListAdapter(Activity activity, ArrayList<ActivityEntity> beans) {
        this.activity = activity;
        // Keeps the caller's list itself, so adding to it and then calling notifyDataSetChanged
        // shows the new rows.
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
            // Every row view is a NewsListItem, so a recycled one can be cast back and refilled.
            convertView = new NewsListItem(activity);
        }
        ((NewsListItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
