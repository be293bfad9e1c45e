/*
 * Shows a sectioned list in which each BaoListDataBean is one section: its date fills the header,
 * and each entry of its date list becomes a BaoGridItem row. Section and item counts come from the
 * beans list, and the bind methods index the same list by section and by position within that
 * section. Sections have no footers. The list passed to the constructor is kept by reference, and
 * nothing here refreshes the view when that list changes.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoListDataBean;
import com.jalvino.thailandtong.view.widget.layout.BaoGridItem;

import java.util.ArrayList;
import java.util.List;

public class BaoListAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, BaoListAdapter.DescHolder, RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Activity mContext;
    private List<BaoListDataBean> beens = new ArrayList<>();
    private SparseBooleanArray mBooleanMap;

    public BaoListAdapter(Activity context, List<BaoListDataBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        this.beens = datas;
    }


    @Override
    protected int getSectionCount() {
        return beens == null ? 0 : beens.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section whose bean or date list is null, or a section index past the end, reports zero
        // items because the exception is swallowed.
        int count = 0;
        try{
            count = beens.get(section).getDate_list().size();
        }catch (Exception e){

        }

        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which matches the null footer holder and the empty footer bind
        // below.
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.date_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BaoListAdapter.DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Item views are built in code rather than inflated, so parent and viewType go unused.
        BaoGridItem view = new BaoGridItem(mContext);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // The section header shows only the date; tv_spot_count is not set by this adapter.
        holder.tv_hall_name.setText(beens.get(section).getDate());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(BaoListAdapter.DescHolder holder, final int section, final int position) {
        BaoListDataBean baoListDataBean = beens.get(section);
        // Each date-list entry is cast to BaoBean. Unlike the count method, this step does not
        // catch a null list or an entry of the wrong type.
        holder.contentView.setData((BaoBean) baoListDataBean.getDate_list().get(position));
    }


    public class DescHolder extends RecyclerView.ViewHolder {

        public BaoGridItem contentView;


        public DescHolder(BaoGridItem itemView) {
            super(itemView);
            contentView = itemView;
        }

    }
}
