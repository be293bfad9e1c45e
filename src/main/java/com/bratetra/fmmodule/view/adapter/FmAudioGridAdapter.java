/*
 * Fills a grid with FmAudioGridItem cells, one per FmAudioItemBean. Each cell is given its bean
 * and the type fixed at construction. A ViewHolder stored as the cell's tag gives recycled cells
 * direct access to their content view. The list is set only in the constructor, and a null list
 * yields no cells.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.fmmodule.view.item.FmAudioGridItem;

import java.util.ArrayList;
import java.util.List;

public class FmAudioGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<FmAudioItemBean> fmAudioItemBeen = new ArrayList<>();
    private int type;

    public FmAudioGridAdapter(Activity activity, List<FmAudioItemBean> beans, int type) {
        this.activity = activity;
        fmAudioItemBeen = beans;
        this.type = type;
    }

    @Override
    public int getCount() {
        return fmAudioItemBeen == null ? 0 : fmAudioItemBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return fmAudioItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fmAudioItemBeen.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell creates its holder and stores it as the tag. A recycled cell gets its holder
        // back from the tag, so the cast below relies on every cell coming from this method.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = new FmAudioGridItem(activity);
            viewHolder = new ViewHolder((FmAudioGridItem) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This guards against a null list, although getCount already returns 0 in that case.
        if (fmAudioItemBeen != null) {
            FmAudioItemBean fmAudioItemBean = fmAudioItemBeen.get(position);
            viewHolder.contentView.setData(fmAudioItemBean, type);


        }

        return convertView;
    }

    /**
     * Holds only the cell itself, which is the same object as convertView.
     */
    class ViewHolder {
        FmAudioGridItem contentView;


        public ViewHolder(FmAudioGridItem itemView) {
            contentView = itemView;
        }


    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
