/*
 * Backs a grouped city-picker list: each row is a group key, and getView draws it in one of three
 * ways depending on the key. A key with a non-empty city list in sorted_city shows those cities in
 * a nested grid. The current-location key shows a location row that either picks the stored
 * location city or opens location settings. The history key shows recently clicked cities read
 * from SharedPreference. The location row's views are also kept in fields so setLocationStatus can
 * update them later.
 */
package com.jalvino.thailandtong.view.widget.slidebar;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.view.adapter.CitySelectItemAdapter;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlidebarAdapter extends BaseAdapter {
    private List<String> cityKey;
    private HashMap<String,List<CityInfoBean.CityBean>> sorted_city;
    private Activity activity;
    /**
     * Views of the location row, copied from whichever holder last drew it; they stay null until
     * getView has drawn that row.
     */
    private LinearLayout ll_location_city;
    private TextView tv_city_name;
    private ImageView iv_refresh;
    public SlidebarAdapter(Activity activity, List<String> cityKey, HashMap<String, List<CityInfoBean.CityBean>> sorted_city){
        this.activity=activity;
        this.cityKey=cityKey;
        this.sorted_city=sorted_city;
    }

    @Override
    public int getCount() {
        return cityKey.size();
    }

    @Override
    public Object getItem(int position) {
        return cityKey.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the in-progress locating label and hides the refresh icon. It relies on the fields set
     * in getView, so call it only after the location row has been drawn.
     */
    public void setLocationStatus() {
        tv_city_name.setText("定位中...");
        tv_city_name.setTextColor(activity.getResources().getColor(R.color.text_color_4f));
        iv_refresh.setVisibility(View.GONE);

    }
    /**
     * Copied into each nested CitySelectItemAdapter when its row is drawn, and read by the
     * location row's click handler at click time.
     */
    boolean fromMuseum =false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycles row views; the Holder kept in the view's tag caches the child lookups, so
        // findViewById runs once per inflated view.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_slidebar_cityselect1, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_location = (ImageView) convertView.findViewById(R.id.iv_location);
            holder.gridView= (NoScrollGridView) convertView.findViewById(R.id.gv_list);
            holder.ll_location_city= (LinearLayout) convertView.findViewById(R.id.ll_location_city);
            holder.tv_city_name= (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.iv_refresh= (ImageView) convertView.findViewById(R.id.iv_refresh);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_name.setText(cityKey.get(position));
        // Every optional part is hidden first because a recycled view may still show the layout of
        // a different kind of row.
        holder.iv_location.setVisibility(View.GONE);
        holder.ll_location_city.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        // Checked before the key comparisons, so even the location or history key is drawn as a
        // city grid when sorted_city holds a non-empty list for it.
        if(sorted_city.get(cityKey.get(position))!=null&&sorted_city.get(cityKey.get(position)).size()>0){
            holder.gridView.setVisibility(View.VISIBLE);
            // A new nested adapter is created on every getView call, so scrolling rebuilds the
            // grid each time.
            CitySelectItemAdapter citySelectItemAdapter = new CitySelectItemAdapter(activity, (sorted_city.get(cityKey.get(position))));
            citySelectItemAdapter.setFromMuseum(fromMuseum);
            holder.gridView.setAdapter(citySelectItemAdapter);

            citySelectItemAdapter.notifyDataSetChanged();
        }else if(cityKey.get(position).equals("当前定位城市")){
            holder.ll_location_city.setVisibility(View.VISIBLE);
            holder.iv_location.setVisibility(View.VISIBLE);
            ll_location_city=holder.ll_location_city;
            tv_city_name=holder.tv_city_name;
            iv_refresh= holder.iv_refresh;
            // The stored city is used only when location is on and the saved name is neither null
            // nor empty. Otherwise the row becomes a prompt to turn location on.
            if(AMapUtil.isOPenLocation(activity)&&SharedPreference.getLocationCityName()!=null&&!SharedPreference.getLocationCityName().equals("")){
                holder.tv_city_name.setText(SharedPreference.getLocationCityName());
                holder.tv_city_name.setTextColor(activity.getResources().getColor(R.color.text_color_4f));
                holder.iv_refresh.setVisibility(View.GONE);
                holder.ll_location_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CityInfoBean.CityBean cityBean=new CityInfoBean.CityBean();
                        cityBean.setName(SharedPreference.getLocationCityName());
                        // If true, the pick is posted on the default EventBus and marked as coming
                        // from the location row. If false, result code 1 returns the city as JSON
                        // under the cityBean extra, and the city is saved as the current selection
                        // and in the history.
                        if(fromMuseum){
                            CitySelectEvent citySelectEvent=new CitySelectEvent();
                            citySelectEvent.setCityBean(cityBean);
                            citySelectEvent.setFromCity(true);
                            citySelectEvent.setFromLocate(true);
                            EventBus.getDefault().post(citySelectEvent);
                            activity.finish();
                        }else{
                            Intent intent = new Intent();
                            String ss=new Gson().toJson(cityBean);
                            intent.putExtra("cityBean", ss);
                            activity.setResult(1, intent);
                            activity.finish();
                            MyApplication.showSelectCityFirst = true;
                            SharedPreference.setCitySelect(cityBean.getName());
                            SharedPreference.setCitySelectHistory(cityBean);
                        }


                    }
                });
            }else{
                XLog.i("ycc","aYYRRR====111");
                holder.ll_location_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AMapUtil.openGPSSetting(activity,new AMapUtil.GPSSetCallback(){

                            @Override
                            public void onConfirm() {
                                // The settings screen is started for a result under request code
                                // 4112, which the activity gets back when the user returns.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivityForResult(intent, 4112);
                            }
                        });



                    }
                });

            }


        }
        else if(cityKey.get(position).equals("历史")){
            holder.gridView.setVisibility(View.VISIBLE);
            // The stored object is cast without a type check. A missing entry becomes an empty
            // list, so the history grid is shown with no cities.
            List<CityInfoBean.CityBean>  list= (List<CityInfoBean.CityBean> ) SharedPreference.getObject(activity,"recent_click_tag");
            if(list==null)
                list=new ArrayList<>();

            CitySelectItemAdapter citySelectItemAdapter = new CitySelectItemAdapter(activity, list);
            citySelectItemAdapter.setFromMuseum(fromMuseum);
            holder.gridView.setAdapter(citySelectItemAdapter);
            citySelectItemAdapter.notifyDataSetChanged();
        }
        return convertView;
    }

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    class Holder{
        public TextView tv_name;
        public ImageView iv_location;
        public NoScrollGridView gridView;

        public LinearLayout ll_location_city;
        public TextView tv_city_name;
        public ImageView iv_refresh;
    }
}
