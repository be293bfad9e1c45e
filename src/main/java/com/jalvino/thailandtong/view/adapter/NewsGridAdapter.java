/*
 * Feeds a grid with articles, one NewsItem per cell. Recycled cells are refilled with the article
 * at their position. The list comes from the constructor and is kept by reference, so the caller
 * edits it and calls notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.NewsBean;
import com.jalvino.thailandtong.view.widget.layout.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of articles, one NewsItem per entry.
 */
public class NewsGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<NewsBean> beans = new ArrayList<>();

    public NewsGridAdapter(Activity activity, List<NewsBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            // Only created when no cell can be recycled; setData below fills every cell.
            convertView = new NewsItem(activity);
        }
        ((NewsItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
