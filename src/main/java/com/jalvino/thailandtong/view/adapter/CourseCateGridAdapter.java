/*
 * Fills a grid with one single-line, centred TextView per TagsBean, showing its title. Cells are
 * built in code rather than inflated. setBeans swaps the list, and a null list counts as empty.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.thailandtong.model.bean.response.TagsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of course categories, one centred title per cell; taps go to the grid's item listener.
 */
public class CourseCateGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<TagsBean> beans = new ArrayList<>();

    public CourseCateGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBeans(List<TagsBean> beans) {
        // Only the reference changes; the grid redraws once notifyDataSetChanged is called.
        this.beans = beans;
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
        TextView textView;
        // instanceof also rules out null, so any view that isn't a TextView is replaced by a new
        // one.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp, so its size on screen varies with density;
            // setTextSize(14) below is in sp.
            textView.setPadding(0, 20, 0, 20);
            textView.setSingleLine(true);
            // Long titles are cut with an ellipsis at the end rather than wrapping, keeping cells
            // one line high.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
        }
        // Recycled cells keep their styling and only get new text.
        textView.setText(beans.get(position).getTitle());
        return textView;
    }
}
