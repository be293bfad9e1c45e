/*
 * Adapter for a RecyclerView of FmAudioItemBean entries, each drawn by an FmScrollItem created for
 * the activity. Until setData supplies a list, items is null and the count is 0. Replacing the
 * list does not notify the view, so the caller must request a refresh.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.view.widget.layout.FmScrollItem;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;

import java.util.List;

public class FmScrollAdapter extends RecyclerView.Adapter<FmScrollHolder> {
    List<FmAudioItemBean> items;
    private Activity mContext;

    public FmScrollAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public FmScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FmScrollHolder(new FmScrollItem(mContext));
    }

    @Override
    public void onBindViewHolder(FmScrollHolder holder, int position) {
        // Reached only when the list is non-null, because a null list makes getItemCount return 0.
        FmAudioItemBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<FmAudioItemBean> beens) {
        items = beens;
    }
}
