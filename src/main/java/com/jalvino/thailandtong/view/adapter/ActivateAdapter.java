/*
 * Backs a list with OrderBeans, drawing each one as an ActivateItem view that fills itself from
 * its bean. setBeens replaces the list, and a null list counts as empty.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.OrderBean;
import com.jalvino.thailandtong.view.widget.layout.ActivateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of activated scenics, one ActivateItem per order.
 */
public class ActivateAdapter extends BaseAdapter {
    private Activity activity;
    private List<OrderBean> beens = new ArrayList<>();

    public ActivateAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBeens(List<OrderBean> beens) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.beens = beens;
    }

    @Override
    public int getCount() {
        return beens == null ? 0 : beens.size();
    }

    @Override
    public Object getItem(int position) {
        return beens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every row view is an ActivateItem, so a recycled view can be cast back and refilled.
            convertView = new ActivateItem(activity);
        }
        ((ActivateItem) convertView).setData(beens.get(position));
        return convertView;
    }
}
