/*
 * Shows a list of broadcast points, each row holding a name and a checkbox, and keeps the ids of
 * the checked points in a shared string list. getView fills a new or recycled row, puts the point
 * on the name view and checks the box if the id list holds that point's id. A click on a row flips
 * its checkbox and adds or removes the id, so the list and the visible checks stay in step.
 * Callers read the selection through getIds and may seed it with setIds before the list is drawn.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;

import java.util.ArrayList;
import java.util.List;

public class ReportWrongAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;

    public ReportWrongAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Ids are stored as strings built with "" + id, so every lookup must use the same form; a
     * point with id 42 matches only "42".
     */
    List<String> ids = new ArrayList<>();

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    List<BroadCastPointBean> spots = new ArrayList<>();

    public List<BroadCastPointBean> getSpots() {
        return spots;
    }

    public void setLs(List<BroadCastPointBean> spots) {
        this.spots = spots;
    }

    @Override
    public int getCount() {
        return spots.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean; callers that need the point must index
        // getSpots.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReportWrongAdapter.Holder holder;
        if (view == null) {
            // New rows get a Holder stored in their tag, and recycled rows reuse it; onClick
            // relies on this tag to find the row's widgets.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_reportwrong, null);
            holder = new ReportWrongAdapter.Holder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_item_choose);
            holder.nameTv = (TextView) view.findViewById(R.id.tv_scenic_name);
            view.setTag(holder);
        } else {
            holder = (ReportWrongAdapter.Holder) view.getTag();
        }
        BroadCastPointBean bean = spots.get(i);
        holder.nameTv.setText(bean.getName());
        // onClick reads this bean back to learn which point the clicked row shows.
        holder.nameTv.setTag(bean);
        // The check is set both ways because a recycled row still carries the previous row's
        // state.
        if (ids.contains("" + bean.getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The adapter itself handles row clicks; the row view it receives is the one tagged with
        // the Holder.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {

        Holder h = (Holder) view.getTag();
        BroadCastPointBean bean = (BroadCastPointBean) h.nameTv.getTag();
        if (h.checkBox.isChecked()) {
            h.checkBox.setChecked(false);
        } else {
            h.checkBox.setChecked(true);
        }

        String id = "" + bean.getId();
        // The new checked state decides the list change, and the contains checks keep the list
        // free of duplicates; remove takes a String here, so it removes by value, not by index.
        if (h.checkBox.isChecked()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        } else {
            if (ids.contains(id)) {
                ids.remove(id);
            }
        }

    }

    class Holder {

        public TextView nameTv;
        public CheckBox checkBox;
    }
}
