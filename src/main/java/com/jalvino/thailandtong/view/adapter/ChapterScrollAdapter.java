/*
 * Feeds a RecyclerView with ChapterBean entries: each row is a new ChapterScrollItem wrapped in a
 * ChapterScrollHolder, and binding passes the bean at that position to the item's setData. setData
 * keeps the caller's list by reference and does not notify, so the caller must refresh the adapter
 * itself.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.view.widget.layout.ChapterScrollItem;

import java.util.List;

public class ChapterScrollAdapter extends RecyclerView.Adapter<ChapterScrollHolder> {

    private Activity mContext;
    List<ChapterBean> chapterBeans;

    public ChapterScrollAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public ChapterScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterScrollHolder(new ChapterScrollItem(mContext));
    }

    @Override
    public void onBindViewHolder(ChapterScrollHolder holder, int position) {
        ChapterBean bean = chapterBeans.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData is called, counts as zero rows, so the
        // view can lay out before data arrives.
        return chapterBeans == null ? 0 : chapterBeans.size();
    }

    public void setData(List<ChapterBean> beens) {
        chapterBeans = beens;
    }
}
