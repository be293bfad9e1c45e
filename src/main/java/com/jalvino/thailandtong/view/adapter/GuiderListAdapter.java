/*
 * Feeds a list with guider entries, one GuiderListItem per row. Recycled rows are rebound to the
 * guider at their position. The list given to the constructor is kept by reference, so the caller
 * edits it and then calls notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.view.widget.layout.GuiderListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite guiders, one GuiderListItem per guider.
 */
public class GuiderListAdapter extends BaseAdapter {
    private Activity activity;
    private List<GuiderInfoBean> beans = new ArrayList<>();

    public GuiderListAdapter(Activity activity, List<GuiderInfoBean> beans) {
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
            // Built only when there is no recycled row; setData below fills it either way.
            convertView = new GuiderListItem(activity);
        }
        ((GuiderListItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
