/*
 * Adapts a list of TagBean results of a single kind to SearchResultItem rows; the kind and the
 * listener go into each row when it is first built, and later binds only swap the bean.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.TagBean;
import com.jalvino.thailandtong.view.widget.layout.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of one kind (type 0 country, 1 city, 2 scenic, 3 FM, 4 video, 5 museum), one
 * SearchResultItem per result. With a listener set, a tap goes to it instead of opening the result.
 */
public class SearchResultAdapter extends BaseAdapter {

    public interface OnUserOperateListener {
        void onCustomClick(TagBean bean);
    }

    private Activity activity;
    private int type;
    private List<TagBean> beans = new ArrayList<>();
    private OnUserOperateListener listener;

    public SearchResultAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setBeans(List<TagBean> beans) {
        // Only replaces the reference; the caller must call notifyDataSetChanged for the list to
        // redraw, and a null list shows no rows.
        this.beans = beans;
    }

    public void setListener(OnUserOperateListener listener) {
        // Rows take the listener only when they are created, so it must be set before the list
        // first draws; rows already built keep the one they were given.
        this.listener = listener;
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
            convertView = new SearchResultItem(activity, type, listener);
        }
        ((SearchResultItem) convertView).setData(beans.get(position));
        return convertView;
    }
}
