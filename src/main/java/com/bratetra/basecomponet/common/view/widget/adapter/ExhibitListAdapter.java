/*
 * Turns a list of recognition results into ExhibitListItem rows. A recycled view is reused only
 * when it is already an ExhibitListItem, and every row is rebound with setData on each call.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.item.ExhibitListItem;

import java.util.List;

/**
 * The exhibits a recognition found, one ExhibitListItem each.
 */
public class ExhibitListAdapter extends BaseAdapter {

    private final Activity activity;
    private List<RecognizeResultBean> beans;

    public ExhibitListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only swaps the reference; the list shows the new beans once notifyDataSetChanged is called.
     */
    public void setBeans(List<RecognizeResultBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setBeans is called.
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
        ExhibitListItem item;
        // Recycled views of any other type are ignored and a fresh item is built.
        if (convertView instanceof ExhibitListItem) {
            item = (ExhibitListItem) convertView;
        } else {
            item = new ExhibitListItem(activity);
        }
        item.setData(beans.get(position));
        return item;
    }
}
