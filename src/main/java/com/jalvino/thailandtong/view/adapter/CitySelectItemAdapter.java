/*
 * Lists city names and handles a tap on a row in one of two ways, chosen by fromMuseum. When the
 * flag is set, the city is posted as a CitySelectEvent on the default EventBus. Otherwise the city
 * is sent back to the calling activity as JSON in the result intent, and that activity is
 * finished. Both paths store the selected name and record tag history in SharedPreference.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CitySelectItemAdapter extends BaseAdapter implements View.OnClickListener {


    private Activity activity = null;
    private List<CityInfoBean.CityBean> cityBean = null;
    /**
     * False by default, so a tap returns a result to the caller unless setFromMuseum(true) is
     * called first.
     */
    boolean fromMuseum = false;

    public CitySelectItemAdapter(Activity activity, List<CityInfoBean.CityBean> cityBeen) {
        this.activity = activity;
        cityBean = cityBeen;

    }

    @Override
    public int getCount() {
        return cityBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the bean; onClick gets the bean from the row's tag instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {

            holder= new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_slidebar_cityselect2, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

        } else {
            holder= (Holder) convertView.getTag();
        }

        holder.tv_name.setText(cityBean.get(position).getName());
        // The city is stored on the TextView's tag so onClick finds the exact city shown, even
        // after the row is recycled for another position.
        holder.tv_name.setTag(cityBean.get(position));

        // The holder is tagged and the adapter is set as the listener on every bind, so onClick
        // reaches the city through the row tag, then the holder, then the TextView tag.
        convertView.setTag(holder);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Holder holder = (Holder) v.getTag();
        CityInfoBean.CityBean cityBean = (CityInfoBean.CityBean) holder.tv_name.getTag();
        if(fromMuseum){
            CitySelectEvent citySelectEvent = new CitySelectEvent();
            citySelectEvent.setCityBean(cityBean);
            citySelectEvent.setFromCity(cityBean.isCity());
            EventBus.getDefault().post(citySelectEvent);
            SharedPreference.setCitySelect(cityBean.getName());
            SharedPreference.recordTagHistory(activity, cityBean);
        }else {
            Intent intent=new Intent();
            String ss=new Gson().toJson(cityBean);
            XLog.i("ycc","FAdfasdfaaa==000==="+ss);
            intent.putExtra("cityBean",ss);
            // The caller receives result code 1, with the city JSON under the cityBean extra.
            activity.setResult(1,intent);
            activity.finish();
            MyApplication.showSelectCityFirst=true;
            //保存选择的城市
            SharedPreference.setCitySelect(cityBean.getName());
            SharedPreference.setCitySelectHistory(cityBean);
            SharedPreference.recordTagHistory(activity, cityBean);
        }

    }

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    public class Holder{

        public TextView tv_name;
    }
}
