/*
 * Binds museums to a RecyclerView, one full-width MuseumListItem per row. setBeans stores the list
 * and an index together. Each bind writes that index into the bean before handing the bean to the
 * row. The list is kept by reference, and the caller must notify the adapter after setBeans for
 * rows to change.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.jalvino.thailandtong.view.widget.layout.MuseumListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Museums (and their AR exhibit packages) for the AI screen, one MuseumListItem per museum. The
 * tab index is written into each bean; the rows post their own click and delete events.
 */
public class MuseumListAdapter extends RecyclerView.Adapter<MuseumListAdapter.MuseumHolder> {
    private Activity activity;
    /**
     * Handed unchanged to every row when it is created.
     */
    private int from;
    /**
     * The value from the latest setBeans call; it is stamped on beans only when they are bound.
     */
    private int index;
    private List<MuseumBean> beans = new ArrayList<>();

    public MuseumListAdapter(Activity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    public void setBeans(List<MuseumBean> beans, int index) {
        this.beans = beans;
        this.index = index;
    }

    @Override
    public MuseumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code, so it has no layout params until they are set here. It is
        // given full width and wrapped height so it spans the list.
        MuseumListItem item = new MuseumListItem(activity, 0, from);
        item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MuseumHolder(item);
    }

    @Override
    public void onBindViewHolder(MuseumHolder holder, int position) {
        MuseumBean bean = beans.get(position);
        // The bean itself is changed on every bind, so it carries the index of the latest setBeans
        // call, not the one in force when the list was first filled.
        bean.setIndex(index);
        holder.contentView.setData(bean);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Keeps the row typed as MuseumListItem so binding can call setData without a cast.
     */
    class MuseumHolder extends RecyclerView.ViewHolder {
        MuseumListItem contentView;

        public MuseumHolder(MuseumListItem itemView) {
            super(itemView);
            contentView = itemView;
        }
    }
}
