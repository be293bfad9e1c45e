/*
 * Maps a list of OrderBean to SimpleScenicItem rows; getView reuses a recycled row when given one
 * and binds the order at that position every time.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.view.widget.layout.SimpleScenicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchased scenics, one SimpleScenicItem per order; the row opens the scenic.
 */
public class SimpleScenicAdapter extends BaseAdapter {
    private Activity activity;
    private List<OrderBean> beans = new ArrayList<>();

    public SimpleScenicAdapter(Activity activity, ArrayList<OrderBean> beans) {
        this.activity = activity;
        // Holds the caller's list by reference, so its changes show after notifyDataSetChanged; a
        // null list yields zero rows.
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
            // Only SimpleScenicItem rows are ever built here, which is what lets the recycled view
            // be cast back below.
            convertView = new SimpleScenicItem(activity);
        }
        ((SimpleScenicItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
