/*
 * Shows a list of GuiderBean spots as SpotListItem rows, building a row only when none is recycled
 * and rebinding it to the spot at its position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.view.widget.layout.SpotListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Spots of a scenic, one SpotListItem per spot.
 */
public class SpotListAdapter extends BaseAdapter {
    private Activity activity;
    private List<GuiderBean> beans = new ArrayList<>();

    public SpotListAdapter(Activity activity, List<GuiderBean> beans) {
        this.activity = activity;
        // The list is stored by reference, not copied; a null list counts as empty in getCount.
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
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SpotListItem(activity);
        }
        ((SpotListItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
