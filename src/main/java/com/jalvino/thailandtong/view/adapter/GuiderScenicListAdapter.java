/*
 * ListView adapter that shows GuiderBean entries in GuiderScenicListItem rows. A row view is
 * created only when none is recycled, and a ViewHolder kept in the tag points back at that row.
 * Each call hands the bean at the position to the row's setData. setBeans swaps the list without
 * notifying the view, so callers must trigger a refresh.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.view.widget.layout.GuiderScenicListItem;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuiderScenicListAdapter extends BaseAdapter {

    private MainImageLoader imageLoader;

    List<GuiderBean> beans = new ArrayList<>();
    Activity activity;

    public GuiderScenicListAdapter(Activity context) {
        activity = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new GuiderScenicListItem(activity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder always points at the view being returned, so the cast below works on both new
        // and recycled rows.
        viewHolder.contentView = convertView;
        if (beans!=null){
            GuiderBean bean = beans.get(position);
            ((GuiderScenicListItem) viewHolder.contentView).setData(bean);
        }
        return convertView;
    }

    class ViewHolder {
        View contentView;
    }

    public List<GuiderBean> getBeans() {
        return beans;
    }

    public void setBeans(List<GuiderBean> beans) {
        this.beans = beans;
    }
}
