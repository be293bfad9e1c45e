/*
 * Feeds a list of FmAlbumItemBean into a ListView. Each row is an FmAlbumItem that draws itself
 * from its position, the whole list and the topDiv flag fixed at construction. The list is swapped
 * with setFmAlbumItemBeen, and a null list shows no rows.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.view.item.FmAlbumItem;

import java.util.ArrayList;
import java.util.List;

public class FmAlbumAdapter extends BaseAdapter {
    private List<FmAlbumItemBean> fmAlbumItemBeen = new ArrayList<>();
    private Activity activity;
    private boolean topDiv = false;

    public FmAlbumAdapter(Activity activity, boolean topDiv) {
        this.activity = activity;
        this.topDiv = topDiv;
    }

    public List<FmAlbumItemBean> getFmAlbumItemBeen() {
        return fmAlbumItemBeen;
    }

    /**
     * The list is stored by reference. Callers must call notifyDataSetChanged afterwards for the
     * ListView to redraw.
     */
    public void setFmAlbumItemBeen(List<FmAlbumItemBean> fmAlbumItemBeen) {
        this.fmAlbumItemBeen = fmAlbumItemBeen;
    }

    @Override
    public int getCount() {
        return fmAlbumItemBeen == null ? 0 : fmAlbumItemBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return fmAlbumItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's hashCode, so it depends on how FmAlbumItemBean defines
        // hashCode.
        return fmAlbumItemBeen.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and setData runs on every call so that it replaces whatever
        // the view last showed.
        if (convertView == null) {
            convertView = new FmAlbumItem(activity);
        }
        ((FmAlbumItem)convertView).setData(position,fmAlbumItemBeen,topDiv);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
