/*
 * Feeds a grid of ActivateScenicBean cards: getCount sizes the grid, and getView either builds a
 * ScenicItemSmall or reuses the recycled one, then hands it the scenic at that position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.widget.ScenicItemSmall;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of nearby scenics, one ScenicItemSmall per scenic; the card opens its scenic.
 */
public class ScenicGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<ActivateScenicBean> scenics = new ArrayList<>();

    public ScenicGridAdapter(Activity activity, List<ActivateScenicBean> scenics) {
        this.activity = activity;
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // notifyDataSetChanged.
        this.scenics = scenics;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return scenics == null ? 0 : scenics.size();
    }

    @Override
    public Object getItem(int position) {
        return scenics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ScenicItemSmall(activity);
        }
        ((ScenicItemSmall) convertView).setData(scenics.get(position));
        return convertView;
    }
}
