/*
 * Grid adapter for SingleCountryBean items, where each cell shows a rounded picture, the name and
 * the English name. How many cells appear depends on the list size and on the flag in
 * MyApplication.isShowList at the index given to the constructor. Cells reuse recycled views
 * through a GridHolder stored in the view's tag.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private Context mContext;
    private List<SingleCountryBean> countryList;
    /**
     * The index into MyApplication.isShowList for this grid; inside getView the parameter of the
     * same name hides it and means the cell index instead.
     */
    private int position;
    private MainImageLoader imageLoader;


    public GridAdapter(Context mContext, List<SingleCountryBean> list, int position) {
        this.mContext = mContext;
        countryList = list;
        this.position = position;
        imageLoader = new MainImageLoader(mContext, mContext.getClass().getName());

    }

    @Override
    public int getCount() {
        // Caps the grid at 6 cells when the list is longer than 6 and the flag is set. For
        // example, 10 countries with the flag true give 6, with the flag false give 10, and 4
        // countries give 4 either way. The flag is read only when the size passes 6, because &&
        // stops early.
        return countryList.size()>6 && MyApplication.isShowList.get(position)?6:countryList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GridHolder viewHolder;
        // A new view is inflated only when nothing is recycled; otherwise the holder saved in the
        // tag gives the child views back without calling findViewById again.
        if (convertView == null) {
            viewHolder = new GridHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.viable_country_item, null);
            viewHolder.iv = (ImageView)convertView.findViewById(R.id.iv_country_bg);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_country_name_zh);
            viewHolder.enName = (TextView) convertView.findViewById(R.id.tv_country_name_en);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(GridHolder)convertView.getTag();
        }
        SingleCountryBean country=countryList.get(position);
        String imgUrl =country.getPic_url();
        imageLoader.displayImageViewRound(imgUrl, viewHolder.iv, 3);
        viewHolder.tv.setText(country.getName());
        viewHolder.enName.setText(country.getEn_name());
        return convertView;
    }

    class GridHolder {
        public ImageView iv;
        public TextView tv;
        public TextView enName;
    }
}
