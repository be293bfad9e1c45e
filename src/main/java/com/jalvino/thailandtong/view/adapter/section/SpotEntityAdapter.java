/*
 * Lists a scenic place's halls as sections. Each InsideScenicBean gives a header with its name and
 * point count, and one MuseumSpotItem row per broadcast point. The ScenicDetailBean from the
 * constructor is passed to every row along with its point, so all rows share that one object.
 * setData swaps the hall list and refreshes, and until it runs the list is empty. Counts and binds
 * index the same beens list by section and by position.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.view.widget.layout.MuseumSpotItem;

import java.util.ArrayList;
import java.util.List;

public class SpotEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Activity mContext;
    private List<InsideScenicBean> beens = new ArrayList<>();
    private SparseBooleanArray mBooleanMap;
    /**
     * Shared scenic detail that is passed to every row bind; it is set only in the constructor.
     */
    ScenicDetailBean scenicDetailBean;
    private boolean isMustListenOn = false;

    public SpotEntityAdapter(Activity context, ScenicDetailBean scenicDetailBean) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        this.scenicDetailBean = scenicDetailBean;
    }

    public void setData(List<InsideScenicBean> beens) {
        this.beens = beens;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return beens == null ? 0 : beens.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int count = 0;
        try {
            // A null point list or an out-of-range section is caught and counted as zero rows.
            count = beens.get(section).getBroadCastPointBeans().size();
        } catch (Exception e) {

        }

        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hall_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows are MuseumSpotItem views built in code with false as the second argument, so parent
        // and viewType go unused.
        MuseumSpotItem view = new MuseumSpotItem(mContext, false);
        return new DescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // When the point list is null the count text is left untouched, so a reused header keeps
        // whatever count text it showed before.
        List<BroadCastPointBean> broadCastPointBeans = beens.get(section).getBroadCastPointBeans();

        holder.tv_hall_name.setText(beens.get(section).getName());
        if (broadCastPointBeans != null) {
            // Trial halls get an empty count. Other halls show the number of points, so a hall
            // with 4 points shows "(4个讲解点)".
            if (beens.get(section).isTrialHall()) {
                holder.tv_spot_count.setText("");
            } else {
                holder.tv_spot_count.setText("(" + broadCastPointBeans.size() + "个讲解点)");
            }

        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        InsideScenicBean insideScenicBean = beens.get(section);
        // The point at this position is cast to BroadCastPointBean and bound together with the
        // shared scenicDetailBean.
        holder.contentView.setData((BroadCastPointBean) insideScenicBean.getBroadCastPointBeans().get(position),scenicDetailBean);
    }

}
