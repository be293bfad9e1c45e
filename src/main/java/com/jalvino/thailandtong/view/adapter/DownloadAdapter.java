/*
 * Lists offline scenic packages as MyDownloadItem rows and keeps a map from scenic id to row
 * position, rebuilt whenever setListBean swaps the list. A check mode and a check callback are
 * handed to each row. When the mode changes, old rows are replaced instead of reused. Until
 * setListBean is called the list is empty, so the adapter can be attached before data arrives.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.download.bean.DownloadListBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.jalvino.thailandtong.view.widget.item.MyDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline packages of scenics, one MyDownloadItem per package. Each row's view id is its position,
 * and getPositionMap maps a scenic id to that position, so download events can reach their row.
 */
public class DownloadAdapter extends BaseAdapter {
    private Activity activity;
    private List<ScenicZip> scenicZips = new ArrayList<>();
    private Map<Integer, Integer> positionMap = new HashMap<>();
    private boolean check;
    private MyDownloadItem.IItemCheck iItemCheck;

    public DownloadAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListBean(DownloadListBean listBean) {
        // A null bean or a null result becomes an empty list, so getCount and the loop below never
        // see null.
        scenicZips = listBean == null || listBean.getResult() == null ? new ArrayList<ScenicZip>() : listBean.getResult();
        // Cleared first so ids from the previous list drop out. With duplicate scenic ids the
        // later position wins, e.g. ids [7, 9, 7] give 7→2 and 9→1.
        positionMap.clear();
        for (int i = 0; i < scenicZips.size(); i++) {
            positionMap.put(scenicZips.get(i).getScenicId(), i);
        }
    }

    public Map<Integer, Integer> getPositionMap() {
        return positionMap;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setiItemCheck(MyDownloadItem.IItemCheck iItemCheck) {
        this.iItemCheck = iItemCheck;
    }

    @Override
    public int getCount() {
        return scenicZips.size();
    }

    @Override
    public Object getItem(int position) {
        return scenicZips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyDownloadItem item;
        // A recycled row built for the other check mode cannot be reused, so a new item is made
        // with the current mode and callback. A reused row keeps the callback it was built with.
        if (convertView == null || ((MyDownloadItem) convertView).isCheck() != check) {
            item = new MyDownloadItem(activity, check);
            item.setiItemCheck(iItemCheck);
        } else {
            item = (MyDownloadItem) convertView;
        }
        // Using the position as the view id lets a caller find a row with findViewById on the
        // list, given the position from getPositionMap.
        item.setId(position);
        item.setPosition(position);
        // Every row is told the total count as well as its own position, and initData then fills
        // it from its package.
        item.setSize(scenicZips.size());
        item.initData(scenicZips.get(position));
        return item;
    }
}
