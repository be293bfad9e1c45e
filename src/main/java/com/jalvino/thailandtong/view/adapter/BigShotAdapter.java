/*
 * Backs a list with a raw List whose entries are cast to BigShotBean when drawn, each shown by a
 * reused or new BigShotItem. Null data counts as no rows.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.BigShotBean;
import com.jalvino.thailandtong.view.widget.layout.BigShotItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list of big-shot entries, one BigShotItem per BigShotBean.
 */
public class BigShotAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw type: an entry that isn't a BigShotBean fails only when its row is drawn, with a
     * ClassCastException.
     */
    private List data = new ArrayList<>();

    public BigShotAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List data) {
        // Swaps the reference only; calling notifyDataSetChanged is left to the caller.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row view is a BigShotItem, so a recycled view can be cast back and refilled.
            convertView = new BigShotItem(activity);
        }
        ((BigShotItem) convertView).setData((BigShotBean) data.get(position));
        return convertView;
    }
}
