/*
 * Shows ActivityEntity items as rows with a main picture, a name and a read count, loading images
 * through a MainImageLoader created for this adapter. The list comes from the constructor or
 * notifyDataSetChanged(List), and getCount treats a null list as empty. The showReadNum flag is
 * checked on every bind to show or hide the read count and its eye icon. The constructor casts its
 * Context to Activity for display metrics, so an Activity must be passed.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.bratetra.basecomponet.common.utils.ScreenUtil;

import java.util.List;

/**
 * 攻略
 **/
public class StategyAdapter extends BaseAdapter {

    private List<ActivityEntity> results;
    private LayoutInflater inflater;
    private MainImageLoader imageLoader;
    private DisplayMetrics metrics;

    /**
     * Defaults to true; a change only shows on rows bound afterwards, so callers refresh the list
     * after setting it.
     */
    boolean showReadNum = true;

    public StategyAdapter(Context context, List<ActivityEntity> results) {
        this.results = results;
        this.inflater = LayoutInflater.from(context);
        // The loader is keyed by this class's name.
        this.imageLoader = new MainImageLoader(context, getClass().getName());
        // Passing a Context that is not an Activity throws ClassCastException here.
        this.metrics = ScreenUtil.getDisplayMetrics((Activity) context);
    }

    /**
     * Replaces the list and refreshes in one call; a null list shows as empty rather than failing
     * in getCount.
     */
    public void notifyDataSetChanged(List<ActivityEntity> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's hashCode, so it is only as stable as ActivityEntity.hashCode
        // is.
        return results.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are found once per inflated row and cached in its tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_stategy_list, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_stategy_bg);
            holder.title = (TextView) convertView.findViewById(R.id.tv_stategy_title);
            holder.colNum = (TextView) convertView.findViewById(R.id.tv_stategy_col_num);
            holder.readNum = (TextView) convertView.findViewById(R.id.tv_stategy_read_num);
            holder.audioBg = (TextView) convertView.findViewById(R.id.tv_audio_bg);
            holder.iv_eye = (ImageView) convertView.findViewById(R.id.iv_eye);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityEntity activity = results.get(position);
        // The picture view's tag holds this row's entity, replaced on every bind.
        holder.pic.setTag(activity);
        imageLoader.displayImage(activity.getMain_pic(), holder.pic);
        holder.title.setText(activity.getName());
        holder.readNum.setText(activity.getRead_count());

        // Both branches set visibility because a recycled row may keep the state from its previous
        // bind.
        if(showReadNum){
            holder.iv_eye.setVisibility(View.VISIBLE);
            holder.readNum.setVisibility(View.VISIBLE);
        }else{
            holder.iv_eye.setVisibility(View.GONE);
            holder.readNum.setVisibility(View.GONE);
        }

        if (activity.getAudio() != null && !activity.getAudio().equals("")) {
            holder.audioBg.setVisibility(View.INVISIBLE);
        } else {
            holder.audioBg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public boolean isShowReadNum() {
        return showReadNum;
    }

    public void setShowReadNum(boolean showReadNum) {
        this.showReadNum = showReadNum;
    }

    /**
     * Row views cached in the convertView tag.
     */
    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView colNum;
        TextView readNum;
        TextView audioBg;

        ImageView iv_eye;

    }

}
