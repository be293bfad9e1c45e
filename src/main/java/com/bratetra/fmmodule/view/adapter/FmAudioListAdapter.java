/*
 * Shows audios in a ListView as FmAudioListItem rows. On every bind, each row gets the type
 * string, its position, the whole list, the listen id, the visible-size value and the delete and
 * update listeners. It also keeps positionMap, from audio id to the first position bound, which
 * setFmAudioItemBeens clears when the list is replaced. Values set through the setters reach rows
 * only when they are next bound, so callers should notify the adapter after changing them.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.fmmodule.view.item.FmAudioListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmAudioListAdapter extends BaseAdapter {
    private List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();
    private Activity activity;
    private String type;

    private FmAudioListItem.DeleteListener deleteListener;
    private FmAudioListItem.UpdateListener updateListener;
    /**
     * Filled only in getView. It holds ids only for rows that have been bound since the last list
     * replacement.
     */
    public Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Read and written through getV and setV. It is forwarded unchanged to each row through
     * setSizeVisible.
     */
    private int sizeVisible = 0;
    /**
     * Package-private and null until setListenId is called. It is passed to every row on bind.
     */
    String listenId;

    public FmAudioListAdapter(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public FmAudioListItem.DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(FmAudioListItem.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public FmAudioListItem.UpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(FmAudioListItem.UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public Map<Integer, Integer> getPositionMap() {
        return positionMap;
    }

    public void setPositionMap(Map<Integer, Integer> positionMap) {
        this.positionMap = positionMap;
    }

    public int getV() {
        return sizeVisible;
    }

    public void setV(int sizeVisible) {
        this.sizeVisible = sizeVisible;
    }

    public List<FmAudioItemBean> getFmAudioItemBeens() {
        return fmAudioItemBeens;
    }

    public void setFmAudioItemBeens(List<FmAudioItemBean> fmAudioItemBeens) {
        this.fmAudioItemBeens = fmAudioItemBeens;
        // Positions recorded for the previous list are dropped because they would point at the
        // wrong rows.
        positionMap.clear();
    }

    @Override
    public int getCount() {
        return fmAudioItemBeens == null ? 0 : fmAudioItemBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return fmAudioItemBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fmAudioItemBeens.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new FmAudioListItem(activity);
        }
        // The first position bound for an id wins. Later binds of the same id at any position
        // leave the entry unchanged.
        if (!positionMap.containsKey(fmAudioItemBeens.get(position).getId())) {
            positionMap.put(fmAudioItemBeens.get(position).getId(), position);
        }

        ((FmAudioListItem) convertView).setListenId(listenId);
        ((FmAudioListItem) convertView).setData(type, position, fmAudioItemBeens);
        ((FmAudioListItem) convertView).setDeleteListener(deleteListener);
        ((FmAudioListItem) convertView).setUpdateListener(updateListener);
        ((FmAudioListItem) convertView).setSizeVisible(sizeVisible);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public String getListenId() {
        return listenId;
    }

    public void setListenId(String listenId) {
        this.listenId = listenId;
    }
}
