/*
 * Shows audios that are downloading as FmAudioDownloadingItem rows. Each bound row gets its
 * position, the whole list and the download-change and delete callbacks. While binding,
 * positionMap records each audio id against the first position it was bound at. setAudios clears
 * that map whenever the list is replaced. The callbacks must be set before rows are bound, because
 * they are handed to rows only in getView.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.fmmodule.view.item.FmAudioDownloadingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmAudioDownloadingAdapter extends BaseAdapter {

    private Activity activity;
    public List<FmAudioItemBean> audios = new ArrayList<>();
    private FmAudioDownloadingItem.IDownloadChange iDownloadChange;
    private FmAudioDownloadingItem.IDelete iDelete;

    public Map<Integer, Integer> getPositionMap() {
        return positionMap;
    }

    public void setPositionMap(Map<Integer, Integer> positionMap) {
        this.positionMap = positionMap;
    }

    /**
     * Maps audio id to list position. It is filled only as rows are bound, so it holds ids only
     * for rows that have been shown since the last setAudios.
     */
    public Map<Integer, Integer> positionMap = new HashMap<>();

    public FmAudioDownloadingAdapter(Activity activity) {
        this.activity = activity;
    }

    public FmAudioDownloadingItem.IDownloadChange getiDownloadChange() {
        return iDownloadChange;
    }

    public void setiDownloadChange(FmAudioDownloadingItem.IDownloadChange iDownloadChange) {
        this.iDownloadChange = iDownloadChange;
    }

    public FmAudioDownloadingItem.IDelete getiDelete() {
        return iDelete;
    }

    public void setiDelete(FmAudioDownloadingItem.IDelete iDelete) {
        this.iDelete = iDelete;
    }

    public List<FmAudioItemBean> getAudios() {
        return audios;
    }

    public void updateView(int fileId) {
        int firstVisiblePosition = positionMap.get(fileId);
    }

    public void setAudios(List<FmAudioItemBean> audios) {
        this.audios = audios;
        // The map is cleared because positions recorded for the old list would not match the new
        // one.
        positionMap.clear();
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    /**
     * getItem yields null and getItemId yields 0 for every position, so callers read items through
     * getAudios instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // The position passed here is that of the row the view is first created for. Later
            // rows reach the view through setPosition below.
            convertView = new FmAudioDownloadingItem(activity,position);
            XLog.i("ycc","gowogoalskdfkadd==999");
        }
        // A recycled row is pointed at the position it now shows.
        ((FmAudioDownloadingItem) convertView).setPosition(position);


        // Only the first position bound for an id is kept. For example, if id 42 is first bound at
        // position 3, a later bind of id 42 at position 7 leaves the entry at 3.
        if (!positionMap.containsKey(audios.get(position).getId())) {
            positionMap.put(audios.get(position).getId(), position);
        }

        ((FmAudioDownloadingItem) convertView).setData(audios);
        ((FmAudioDownloadingItem) convertView).setiDownloadChange(iDownloadChange);
        ((FmAudioDownloadingItem) convertView).setiDelete(iDelete);
        return convertView;
    }
}
