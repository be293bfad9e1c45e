/*
 * Feeds a list with guide cards, one CardListItem per guide. Recycled cards are given the guide at
 * their new position. setBeans swaps the list by reference, and notifyDataSetChanged is needed for
 * the change to show.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.view.widget.layout.CardListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide cards of a scenic or museum, one CardListItem per guide; the card handles its own taps.
 */
public class GuiderAdapter extends BaseAdapter {
    private Activity activity;
    private List<GuiderBean> beans = new ArrayList<>();

    public GuiderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBeans(List<GuiderBean> beans) {
        // May be null, which getCount treats as an empty list.
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null means no rows rather than an exception.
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
            // A recycled card is reused as is; setData below always sets its guide.
            convertView = new CardListItem(activity);
        }
        ((CardListItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
