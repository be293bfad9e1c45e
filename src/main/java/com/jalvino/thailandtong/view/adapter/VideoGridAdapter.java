/*
 * Binds a list of VideoBean to grid cells inflated from item_hot_course, loading each picture
 * through a MainImageLoader and setting the name. Views are looked up once per cell and kept in a
 * ViewHolder stored as the cell's tag, so recycled cells skip findViewById.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.showBigPhoto.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of videos, each cell a picture with its name; taps go to the grid's item listener.
 */
public class VideoGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<VideoBean> beans = new ArrayList<>();
    private MainImageLoader imageLoader;

    public VideoGridAdapter(Activity activity, List<VideoBean> beans) {
        this.activity = activity;
        this.beans = beans;
        // One loader serves the whole adapter; it is given the activity and the activity's class
        // name.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout's own root size is dropped; the next line
            // sets the size explicitly.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_hot_course, null);
            // Every cell is 127 dp tall, converted to pixels for the current screen density, and
            // fills the width of its grid column.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 127)));
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled cell always carries the holder that was set when it was built.
            holder = (ViewHolder) convertView.getTag();
        }
        VideoBean bean = beans.get(position);
        imageLoader.displayImageViewRound(bean.getPic_url(), holder.imageView, 3);
        holder.tv_name.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tv_name;
    }
}
