/*
 * Feeds a RecyclerView with GuiderInfoBean entries: each row is a new AvatarScrollItem wrapped in
 * an AvatarScrollHolder, and binding passes the bean at that position to the item's setData.
 * setData keeps the caller's list by reference and does not notify, so the caller must refresh the
 * adapter itself.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.view.widget.layout.AvatarScrollItem;

import java.util.List;

public class AvatarScrollAdapter extends RecyclerView.Adapter<AvatarScrollHolder> {

    private Activity mContext;
    List<GuiderInfoBean> items;

    public AvatarScrollAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public AvatarScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarScrollHolder(new AvatarScrollItem(mContext));
    }

    @Override
    public void onBindViewHolder(AvatarScrollHolder holder, int position) {
        GuiderInfoBean bean = items.get(position);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData is called, counts as zero rows, so the
        // view can lay out before data arrives.
        return items == null ? 0 : items.size();
    }

    public void setData(List<GuiderInfoBean> beens) {
        items = beens;
    }
}
