/*
 * RecyclerView adapter that shows each broadcast point as a MuseumSpotItem, handing every bound
 * item the same scenic detail given at construction; the point list comes from setData, and until
 * then the count is zero.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.view.adapter.section.DescHolder;
import com.jalvino.thailandtong.view.widget.layout.MuseumSpotItem;

import java.util.List;

public class SpotItemAdapter extends RecyclerView.Adapter<DescHolder> {
    private Activity mContext;
    List<BroadCastPointBean> broadCastPointBeans;
    ScenicDetailBean  scenicDetailBean;

    public SpotItemAdapter(Activity context, ScenicDetailBean scenicDetailBean){
        this.mContext=context;
        this.scenicDetailBean = scenicDetailBean;
    }

    @Override
    public DescHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a new MuseumSpotItem; onBindViewHolder casts contentView back to that
        // type, so holders must come from here.
        return new DescHolder(new MuseumSpotItem(mContext,true));
    }


    @Override
    public void onBindViewHolder(DescHolder holder, int position) {
        BroadCastPointBean broadCastPointBean = broadCastPointBeans.get(position);

        ((MuseumSpotItem) holder.contentView).setData(broadCastPointBean,scenicDetailBean);
    }

    @Override
    public int getItemCount() {
        return broadCastPointBeans == null ? 0 : broadCastPointBeans.size();
    }

    /**
     * Only stores the reference; the caller must call notifyDataSetChanged for the RecyclerView to
     * redraw.
     */
    public void setData(List<BroadCastPointBean> beens) {
        broadCastPointBeans = beens;
    }
}
