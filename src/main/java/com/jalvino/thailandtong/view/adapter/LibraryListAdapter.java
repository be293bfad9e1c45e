/*
 * ListView adapter over ActivateScenicBean entries, each shown in a LibraryListItem that is
 * created only when no recycled view is given. Every call rebinds the row through setData.
 * lastIndex starts at -1 and is only stored and returned here for callers to use.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.widget.layout.LibraryListItem;

import java.util.ArrayList;
import java.util.List;

public class LibraryListAdapter extends BaseAdapter {
    private Activity activity;
    private boolean isRecommend = false;
    private int lastIndex = -1;
    private List<ActivateScenicBean> scenics = new ArrayList<>();

    public LibraryListAdapter(Activity activity, List<ActivateScenicBean> scenics) {
        this.activity = activity;
        // This replaces the initial empty list with the one passed in, so that list must be
        // non-null for getCount to work.
        this.scenics = scenics;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public int getCount() {
        return scenics.size();
    }

    @Override
    public Object getItem(int position) {
        return scenics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean's hashCode, so two equal beans get the same id.
        return scenics.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = new LibraryListItem(activity);
        }
        ((LibraryListItem)convertView).setData(scenics.get(position));

        return convertView;
    }

}
