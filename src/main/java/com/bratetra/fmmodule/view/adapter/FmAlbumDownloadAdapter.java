/*
 * Builds a new FmAlbumDownloadItem on every getView call and gives it the row position, the whole
 * album list and the shared update listener. The list and the listener are only read inside
 * getView, so setAlbums and setUpdateListener affect only rows built after the call, normally
 * after notifyDataSetChanged.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.fmmodule.view.item.FmAlbumDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded FM albums, one FmAlbumDownloadItem per album. An item is tied to its position, so
 * each row gets a new one; deleting an album is reported through the update listener.
 */
public class FmAlbumDownloadAdapter extends BaseAdapter {
    private Activity activity;
    private List<FmAlbumDBean> albums = new ArrayList<>();
    private FmAlbumDownloadItem.UpdateListener updateListener;

    public FmAlbumDownloadAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAlbums(List<FmAlbumDBean> albums) {
        // Stored by reference. Null is allowed and makes getCount return 0.
        this.albums = albums;
    }

    public void setUpdateListener(FmAlbumDownloadItem.UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Each row is a fresh item bound to its own position, so a
        // recycled view can never carry another row's position.
        FmAlbumDownloadItem item = new FmAlbumDownloadItem(activity, position);
        item.setUpdateListener(updateListener);
        // The item gets the whole list, together with the position it was constructed with, not a
        // single album.
        item.setData(albums);
        return item;
    }
}
