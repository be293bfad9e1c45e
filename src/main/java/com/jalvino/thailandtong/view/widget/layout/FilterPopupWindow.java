/*
 * Builds a drop-down list of AreaZip entries in code, with an arrow image stacked above a
 * CustomListView inside a vertical LinearLayout. The constructor copies the given list and puts an
 * "all" entry with id -1 first when the list is not empty; init then sets up the window and the
 * list. Tapping a row dismisses the window and hands the AreaZip at that position to the listener.
 * Opening it through showAsDropDown also calls onOpen. The adapter reads the same areaZips list,
 * so adapter positions and callback positions always match.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.download.bean.AreaZip;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示筛选用的pop
 */
public class FilterPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private CustomListView customListView;

    /**
     * This is the popup's own copy, so later changes to the caller's list are not shown.
     */
    private List<AreaZip> areaZips = new ArrayList<AreaZip>();

    private OnFilterClickListener listener;

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public FilterPopupWindow(Context context, List<AreaZip> areaZips) {
        super(context);
        this.areaZips.addAll(areaZips);
        // For example, three areas give four rows with "all" at position 0. An empty input gives
        // no rows and no "all" entry.
        if (this.areaZips.size() > 0) {
            AreaZip areaZip = new AreaZip();
            areaZip.setName(context.getResources().getString(R.string.all));
            areaZip.setId(-1);
            this.areaZips.add(0, areaZip);
        }
        // This must be assigned before init, which builds every view from this.context.
        this.context = context;

        init();
    }

    private void init() {//初始化数据

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Color 0 is fully transparent, so only the list's rounded white background and the arrow
        // are visible.
        setBackgroundDrawable(new ColorDrawable(0));//设置背景色 透明

        setOutsideTouchable(true);//触摸外部 框消失
        setFocusable(true);//获取焦点

        customListView = new CustomListView(context);//显示菜单的列表
        customListView.setBackgroundResource(R.drawable.white_cornor_bg);
        PopAdapter popAdapter = new PopAdapter();
        customListView.setAdapter(popAdapter);
        customListView.setOnItemClickListener(this);
        customListView.setDivider(context.getResources().getDrawable(R.color.color_gray));
        // A divider drawable is set but with zero height, so the list draws no dividers of its
        // own. The separators come from each row's divider_line view.
        customListView.setDividerHeight(0);
        customListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(R.mipmap.icon_tip_indicator_up);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.color.transparent);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(iv);
        linearLayout.addView(customListView);

        setContentView(linearLayout);
        // Measuring with unspecified size specs makes the content's measured width and height
        // available before the window is shown.
        linearLayout.measure(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The window is dismissed before the listener runs.
        dismiss();

        if (listener != null)
            listener.onItemClick(areaZips.get(i));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // onOpen runs after the superclass has shown the window.
        if (listener != null)
            listener.onOpen();
    }

    private class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaZips.size();
        }

        @Override
        public Object getItem(int position) {
            return areaZips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from each entry's hashCode, so they are only as distinct as AreaZip's
            // hashCode makes them.
            return areaZips.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView is reused; a new row is inflated only when none is given.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_pop_city_item, null);
            }

            TextView cityName = (TextView) convertView.findViewById(R.id.city_name);
            View dividerLine = convertView.findViewById(R.id.divider_line);
            // Only the last row hides its divider. For example, with four rows only position 3 has
            // no line under it.
            if (position == areaZips.size() - 1) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
            cityName.setText(areaZips.get(position).getName());

            return convertView;
        }
    }

    public interface OnFilterClickListener {
        void onItemClick(AreaZip areaZip);

        void onOpen();
    }
}
