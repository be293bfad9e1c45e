/*
 * Turns a list of ShowBean into ShowListItem rows, reusing recycled rows and rebinding each to the
 * show at its position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.ShowBean;
import com.jalvino.thailandtong.view.widget.layout.ShowListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Exhibition list, one ShowListItem per show.
 */
public class ShowListAdapter extends BaseAdapter {
    private Activity activity;
    private List<ShowBean> beans = new ArrayList<>();

    public ShowListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBeans(List<ShowBean> beans) {
        // Swaps the backing list without notifying; call notifyDataSetChanged afterwards. A null
        // list shows zero rows.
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
        // A row is built only when the list has none to recycle; setData below runs on every bind,
        // fresh or reused.
        if (convertView == null) {
            convertView = new ShowListItem(activity);
        }
        ((ShowListItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
