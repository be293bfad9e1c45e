/*
 * Shows a caller-supplied list of FmAudioItemBean in a ListView. It reuses VideoMainItem rows and
 * rebinds each row to the bean at its position.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.fmmodule.view.item.VideoMainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * FM video list, one VideoMainItem per video; taps go to the list's item listener.
 */
public class AdapterVideoList extends BaseAdapter {
    private Activity activity;
    private List<FmAudioItemBean> videos = new ArrayList<>();

    public AdapterVideoList(Activity activity, ArrayList<FmAudioItemBean> videos) {
        this.activity = activity;
        // The caller's list is stored by reference, so changes made by the caller show after
        // notifyDataSetChanged. A null list reads as empty through getCount.
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount. For a null list the count is 0,
        // so no position is asked for.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever creates VideoMainItem rows, so a recycled convertView can always
        // be cast back to VideoMainItem.
        if (convertView == null) {
            convertView = new VideoMainItem(activity);
        }
        ((VideoMainItem) convertView).setData(videos.get(position));
        return convertView;
    }
}
