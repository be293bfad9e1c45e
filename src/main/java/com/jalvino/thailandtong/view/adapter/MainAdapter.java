/*
 * Shows the home feed as one row, which is always the NewMainItemLayout built in the constructor.
 * refresh and the refresh callback go straight to that view. Because the view is never rebuilt,
 * its loaded sections stay across list redraws.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.view.widget.layout.NewMainItemLayout;

/**
 * The home feed: a single row holding the whole NewMainItemLayout, which loads and shows every
 * section of the home data itself.
 */
public class MainAdapter extends BaseAdapter {
    private Activity activity;
    private NewMainItemLayout mainItemLayout;

    public MainAdapter(Activity activity) {
        this.activity = activity;
        mainItemLayout = new NewMainItemLayout(activity);
    }

    public void setiRefresh(NewMainItemLayout.IRefresh iRefresh) {
        mainItemLayout.setiRefresh(iRefresh);
    }

    public void refresh() {
        mainItemLayout.refresh();
    }

    @Override
    public int getCount() {
        // Always a single row; all sections live inside the held layout.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return mainItemLayout;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the same held layout is returned every time.
        return mainItemLayout;
    }
}
