/*
 * Lists groups of SingleCountryBean, one row per group. Each row is titled by the continent of its
 * first member and holds a NoScrollGridView of the group's countries, filled by a new GridAdapter.
 * Tapping a country opens ScenicStategyActiviy in one of two ways, chosen by the country's level.
 * A look-more bar appears on groups of more than six while MyApplication.isShowList marks that
 * row, and the last row also shows a footer that opens WherePlayActivity.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.activity.discover.WherePlayActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    /**
     * Starts as an empty list rather than null, so getCount works before setAllLists; setAllLists
     * keeps the caller's list by reference.
     */
    private List<List<SingleCountryBean>> allLists = new ArrayList<>();

    private ScenicListManager scenicListManager;
    private TransformScenicbean transformScenicbean = new TransformScenicbean();
    private AcacheManager acacheManager;

    public CountryAdapter(Activity activity) {
        this.activity = activity;
        acacheManager= new AcacheManager(activity);
    }

    public List<List<SingleCountryBean>> getAllLists() {
        return allLists;
    }

    public void setAllLists(List<List<SingleCountryBean>> allLists) {
        this.allLists = allLists;
    }

    //友盟统计
    private void umengTJ(String countryname){
        Map<String,String> params = new HashMap();
        params.put("countryName", countryname);
    }

    @Override
    public int getCount() {
        return allLists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.table_country_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_country);
            holder.ll_country_youwant_togo = (LinearLayout) convertView.findViewById(R.id.ll_country_youwant_togo);
            holder.lookMoreLl = (LinearLayout) convertView.findViewById(R.id.ll_look_more);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The first country's continent code picks the title, so each inner list must be
        // non-empty. Codes outside 0 to 6 leave the text unchanged, and on a recycled row that is
        // the previous row's title.
        switch (allLists.get(position).get(0).getContinent()) {
            case 0://中国
                holder.nameTv.setText("中国");
                break;
            case 1://亚洲
                holder.nameTv.setText("亚洲");
                break;
            case 2://欧洲
                holder.nameTv.setText("欧洲");
                break;
            case 3://美洲
                holder.nameTv.setText("美洲");
                break;
            case 4://非洲
                holder.nameTv.setText("非洲");
                break;
            case 5://大洋洲
                holder.nameTv.setText("大洋洲");
                break;
            case 6://南极洲
                holder.nameTv.setText("南极洲");
                break;
        }

        // A new GridAdapter is built on every bind with the row's list and index, and the
        // look-more handler below notifies this same instance.
        final GridAdapter gridAdapter = new GridAdapter(activity, allLists.get(position), position);
        holder.gridView.setAdapter(gridAdapter);

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the outer row and position1 is the tapped cell, so the country comes
                // from the same inner list the grid shows.
                SingleCountryBean singleCountryBean=allLists.get(position).get(position1);
                umengTJ(singleCountryBean.getName());
                int type=0;
                // A level that is not a number stays 0 after the stack trace is printed, so it
                // takes the first branch.
                try {
                    type=Integer.parseInt(singleCountryBean.getLevel());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Level 0 passes the id as the first argument. Level 1 passes 0 there and the id
                // as a string in the last argument. Any other level opens nothing.
                if(type==0){
                    ScenicStategyActiviy.open(activity, singleCountryBean.getId(), 0, "", "");
                }else if(type==1){
                    ScenicStategyActiviy.open(activity, 0, 0, "", "", singleCountryBean.getId() + "");

                }


            }
        });

        // The bar shows only when the group has more than six countries and the flag at this row's
        // index is true, so isShowList must hold at least as many entries as allLists.
        if (allLists.get(position).size() > 6 && MyApplication.isShowList.get(position)) {
            holder.lookMoreLl.setVisibility(View.VISIBLE);
            holder.lookMoreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    // remove(int) followed by add at the same index replaces the flag with false
                    // in place, so later binds of this row keep the bar hidden.
                    MyApplication.isShowList.remove(position);
                    MyApplication.isShowList.add(position, false);
                    gridAdapter.notifyDataSetChanged();
                }
            });
        } else {
            holder.lookMoreLl.setVisibility(View.GONE);
        }
        // Only the final row shows the footer; with three groups it appears at index 2, and the
        // adapter handles its click.
        if (position == allLists.size() - 1) {
            holder.ll_country_youwant_togo.setVisibility(View.VISIBLE);
            holder.ll_country_youwant_togo.setOnClickListener(this);
        } else {
            holder.ll_country_youwant_togo.setVisibility(View.GONE);
        }


        return convertView;
    }

    class Holder {
        public TextView nameTv;
        public NoScrollGridView gridView;
        public LinearLayout lookMoreLl;
        public LinearLayout ll_country_youwant_togo;
    }

    @Override
    public void onClick(View v) {
        // The footer is the only view given this listener.
        switch (v.getId()) {
            case R.id.ll_country_youwant_togo:
                Intent intent3 = new Intent(activity, WherePlayActivity.class);
                activity.startActivity(intent3);

                break;
        }
    }
}
