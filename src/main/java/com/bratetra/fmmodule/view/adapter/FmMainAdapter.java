/*
 * Presents one FmMainItem, created together with the adapter, as the list's only row, and returns
 * that same instance from every getView call. refresh and setiRefresh pass straight through, so a
 * pull-to-refresh list can drive reloading through the adapter.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.fmmodule.view.item.FmMainItem;

/**
 * The FM recommend page: a single row holding the whole FmMainItem, which loads and shows
 * the FM home data itself.
 */
public class FmMainAdapter extends BaseAdapter {
    private Activity activity;
    private FmMainItem fmMainItem;

    public FmMainAdapter(Activity activity) {
        this.activity = activity;
        // Creating the item starts the first load right away, because the FmMainItem constructor
        // calls refresh.
        fmMainItem = new FmMainItem(activity);
    }

    public void setiRefresh(FmMainItem.IRefresh iRefresh) {
        fmMainItem.setiRefresh(iRefresh);
    }

    public void refresh() {
        fmMainItem.refresh();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return fmMainItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fmMainItem;
    }
}
