/*
 * Feeds a RecyclerView with ScenicScrollItem views, one per ActivateScenicBean, passing each bean
 * to its item view's setData. The list is null until setData is called, and getItemCount reports 0
 * until then.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.widget.layout.ScenicScrollItem;

import java.util.List;

public class ScenicScrollAdapter extends RecyclerView.Adapter<ScenicScrollHolder> {

    private Activity mContext;

    public ScenicScrollAdapter(Activity context) {
        this.mContext = context;
    }

    List<ActivateScenicBean> items;

    @Override
    public ScenicScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Each holder wraps a fresh item view built from the activity; the parent is not used.
        return new ScenicScrollHolder(new ScenicScrollItem(mContext));
    }


    @Override
    public void onBindViewHolder(ScenicScrollHolder holder, int position) {
        ActivateScenicBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the list reference only; the RecyclerView shows the change after the adapter is
     * notified.
     */
    public void setData(List<ActivateScenicBean> beens) {
        this.items = beens;
    }
}
