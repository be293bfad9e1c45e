/*
 * A list row that shows the name of one search result and, when tapped, acts on that result. The
 * constructor fixes the hosting activity, a type code and an optional listener, then inflates the
 * row. setData supplies the TagBean that the click handler reads later. If a listener is present
 * it gets every tap. Otherwise the type code picks a detail screen to open. For the two place
 * types, when the search screen's static mode is "museum", the tap instead broadcasts a city or
 * country choice, saves it to preferences and closes the activity.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.TagBean;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.adapter.SearchResultAdapter;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.activity.VideoDetailActivity;

import de.greenrobot.event.EventBus;

public class SearchResultItem extends LinearLayout {

    /**
     * When this is non-null it receives every click, and none of the type-based navigation below
     * runs.
     */
    SearchResultAdapter.OnUserOperateListener listener;
    private TextView name;
    private Activity activity;
    LinearLayout layout_main_search_result;
    /**
     * The click handler maps this code as follows: 0 is a departure place, 1 a destination, 2 and
     * 5 scenic results, 3 an audio item and 4 a video. Any other value makes a tap do nothing when
     * no listener is set.
     */
    int type;
    /**
     * This is the result last passed to setData. It is read at click time, so a reused row opens
     * whatever it currently shows.
     */
    TagBean bean;

    public SearchResultItem(Activity activity, int type, SearchResultAdapter.OnUserOperateListener listener) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        initView();
    }


    private void initView() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls on this row find them.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_result, this, true);
        name = (TextView) findViewById(R.id.name);
        layout_main_search_result = (LinearLayout) findViewById(R.id.layout_main_search_result);
        layout_main_search_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomClick(bean);
                } else {
                    if (type == 0) {
                        if (bean != null) {
                            // SearchCountryActivity.from is a static field shared across screens.
                            // When it equals "museum", the tap returns a selection to an earlier
                            // screen instead of opening a strategy screen.
                            if (SearchCountryActivity.from != null && SearchCountryActivity.from.equals("museum")) {
                                // Passing false marks the choice as a country rather than a city.
                                onCityCountryClick_museum(false, bean.getName(), bean.getId());
                            } else {
                                //出发地
                                ScenicStategyActiviy.open(activity, Integer.parseInt(bean.getId()), 0, "", "");
                            }
                        }

                    } else if (type == 1) {//目的地
                        if (SearchCountryActivity.from != null && SearchCountryActivity.from.equals("museum")) {
                            onCityCountryClick_museum(true, bean.getName(), bean.getId());
                        } else {
                            // Both the country id and the result id are parsed as ints, so either
                            // one throws NumberFormatException unless it is a plain integer
                            // string.
                            ScenicStategyActiviy.open(activity, Integer.parseInt(bean.getCountry_id()), Integer.parseInt(bean.getId()), bean.getName(), "", bean.getProvince_id());
                        }

                    } else if (type == 2) {
                        // The museum flag is compared as the string "1". Null or any other value
                        // falls through to the scenic checks.
                        if (bean.getIs_museum_online() != null && bean.getIs_museum_online().equals("1")) {//博物馆
                            MuseumActivity.open(activity, bean.getId());
                        } else if (bean.getIs_simple_scenic() == 1) {//简版景点
                            ScenicIntroActivity.open(activity, bean.getId() + "");
                        } else {//普通景点
                            ScenicIntroActivity.open(activity, bean.getId() + "");
                        }
                    } else if (type == 3) {//电台
                        // The audio screen opens at index 0, with the start action and the online
                        // play list.
                        AudioDetailActivity.open(activity, Integer.parseInt(bean.getId()), 0, AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
                    } else if (type == 4) {//视频
                        VideoDetailActivity.open(activity, Integer.parseInt(bean.getId()));
                    } else if (type == 5) {//景点搜索结果
                        if (bean.getIs_museum_online() != null && bean.getIs_museum_online().equals("1")) {//博物馆
                            MuseumActivity.open(activity, bean.getId());
                        } else if (bean.getIs_simple_scenic() == 1) {//简版景点
                            ScenicIntroActivity.open(activity, bean.getId() + "");
                        } else {//普通景点
                            // A normal spot opens the full detail screen with the parsed id, 0 and
                            // false.
                            ScenicDetailActivity.open(activity, Integer.parseInt(bean.getId()), 0, false);
                        }
                    }
                }
            }
        });
    }


    /**
     * 国家、城市点击
     *
     * @param isCity
     */
    public void onCityCountryClick_museum(boolean isCity, String name, String id) {


        // Packs the tapped result's name, id and city-or-country flag into the bean that the
        // receiving screen expects.
        CityInfoBean.CityBean cityBean = new CityInfoBean.CityBean();
        cityBean.setCity(isCity);
        cityBean.setName(name);
        cityBean.setId(id);


        CitySelectEvent citySelectEvent = new CitySelectEvent();
        citySelectEvent.setCityBean(cityBean);
        citySelectEvent.setFromCity(cityBean.isCity());
        // Every subscriber for CitySelectEvent on the default EventBus receives the choice.
        EventBus.getDefault().post(citySelectEvent);

        // The name and the history entry are stored before the activity finishes, so both persist
        // after the screen closes.
        SharedPreference.setCitySelect(cityBean.getName());
        SharedPreference.recordTagHistory(activity, cityBean);

        activity.finish();

    }

    /**
     * Saves the bean for the click handler and shows its name. The bean must be non-null, because
     * getName is called on it directly.
     */
    public void setData(TagBean bean) {
        this.bean = bean;
        name.setText(bean.getName());
    }
}
