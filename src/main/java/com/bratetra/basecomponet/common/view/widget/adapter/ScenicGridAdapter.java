/*
 * Binds each ActivateScenicBean of a list given once at construction to a ScenicItemSmall card. A
 * new card is built only when the recycled view is not already one.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.common.bean.frommodule.ActivateScenicBean;
import com.bratetra.basecomponet.common.item.ScenicItemSmall;

import java.util.List;

/**
 * A grid of small scenic cards; tapping one opens that scenic.
 */
public class ScenicGridAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private final List<ActivateScenicBean> scenics;

    public ScenicGridAdapter(Activity activity, List<ActivateScenicBean> scenics) {
        this.activity = activity;
        this.scenics = scenics;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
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
        ScenicItemSmall item;
        if (convertView instanceof ScenicItemSmall) {
            item = (ScenicItemSmall) convertView;
        } else {
            item = new ScenicItemSmall(activity);
        }
        // Rebinds on every call, so a reused card never keeps an earlier position's data.
        item.setData(scenics.get(position));
        return item;
    }
}
