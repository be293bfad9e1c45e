/*
 * Supplies a grid with HotCourseBean entries. Each cell is a CourseGridItem built in code and
 * reused through a ViewHolder stored in its tag, and binding is done by the item's setData. The
 * list starts empty and is replaced by reference through setHotCourseBeans, and
 * notifyDataSetChanged then redraws.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.response.HotCourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseGridItem;

import java.util.ArrayList;
import java.util.List;

public class CourseGridAdapter extends BaseAdapter {

    private List<HotCourseBean> hotCourseBeans = new ArrayList<>();
    private Activity activity;
    private int type;

    public CourseGridAdapter(Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public int getCount() {
        // A null list passed to setHotCourseBeans counts as zero items.
        return hotCourseBeans == null ? 0 : hotCourseBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCourseBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean's hashCode, not its index.
        return hotCourseBeans.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = new CourseGridItem(activity);
            viewHolder = new ViewHolder((CourseGridItem) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards binding against a null list, in which case getCount already reports zero cells.
        if (hotCourseBeans != null) {
            final HotCourseBean bean = hotCourseBeans.get(position);
            viewHolder.contentView.setData(bean);
        }
        return convertView;
    }

    public List<HotCourseBean> getHotCourseBeans() {
        return hotCourseBeans;
    }

    public void setHotCourseBeans(List<HotCourseBean> hotCourseBeans) {
        this.hotCourseBeans = hotCourseBeans;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the cell typed as CourseGridItem, so binding needs no cast.
     */
    class ViewHolder {
        CourseGridItem contentView;

        public ViewHolder(CourseGridItem itemView) {
            this.contentView = itemView;
        }
    }
}
