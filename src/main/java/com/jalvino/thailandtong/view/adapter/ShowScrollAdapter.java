/*
 * Feeds a RecyclerView with ShowScrollItem views, one per ActivityEntity, passing each entity to
 * its item view's setData. The list is null until setData is called, and getItemCount reports 0
 * until then.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.view.widget.layout.ShowScrollItem;

import java.util.List;

public class ShowScrollAdapter extends RecyclerView.Adapter<ShowScrollHolder> {

    private Activity mContext;

    public ShowScrollAdapter(Activity context) {
        this.mContext = context;
    }

    List<ActivityEntity> items;

    @Override
    public ShowScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Each holder wraps a fresh item view built from the activity; the parent is not used.
        return new ShowScrollHolder(new ShowScrollItem(mContext));
    }


    @Override
    public void onBindViewHolder(ShowScrollHolder holder, int position) {
        ActivityEntity bean = items.get(position);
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
    public void setData(List<ActivityEntity> beens) {
        this.items = beens;
    }
}
