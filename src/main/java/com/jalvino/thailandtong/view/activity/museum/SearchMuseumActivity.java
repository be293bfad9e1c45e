/*
 * Shows a museum city picker: three tabs (index 0, 1, 2) each ask MuseumManager for a city list
 * grouped under index keys, and the response rebuilds the ListView adapter and the SlideBar
 * letters. onCreate sets the layout, wires the views and the data callback, shows a loading dialog
 * and requests tab 0, then binds LocationService so location updates can refresh the list.
 * Touching a SlideBar letter scrolls the list to that group, offsetting for the header rows that
 * init() places before the letter sections. Receiving a CitySelectEvent closes the screen.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.service.LocationService;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.CityInfoBean2;
import com.jalvino.thailandtong.model.bean.response.CityListInfoBean;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.view.activity.scenic.SearchCountryActivity;
import com.jalvino.thailandtong.view.widget.slidebar.SlideBar;
import com.jalvino.thailandtong.view.widget.slidebar.SlidebarAdapter;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchMuseumActivity extends BaseActivity implements View.OnClickListener, LocationService.Callback {

    private Activity activity;

    /**
     * Sorted group keys from the last response; an index here plus the header-row offset gives the
     * list row of that group.
     */
    private List<String> letters = new ArrayList<>();

    private SlidebarAdapter slidebarAdapter;

    protected LocationService locationService;

    private ListView mListView;
    private SlideBar mSlideBar;
    TextView current_letter;

    AutoCompleteTextView autotext;

    TextView tv_mainland;
    TextView tv_abroad;
    TextView tv_country;
    View underline_mainland;
    View underline_abroad;
    View underline_country;
    LinearLayout layout_mainland;
    LinearLayout layout_abroad;
    LinearLayout layout_country;
    TextView tv_cancel;
    private ImageView iv_to_top;

    /**
     * listKey holds the list rows in order: "当前定位城市", then "历史" only when a city selection is
     * stored, then the letters. slidebarKey holds "历史" followed by the letters.
     */
    private List<String> listKey = new ArrayList<>();
    private List<String> slidebarKey = new ArrayList<>();

    MuseumManager manager;
    /**
     * Selected tab, 0, 1 or 2. It is passed to getCityList, and tab 2 also changes the flag set on
     * each city bean.
     */
    int cur_index;

    DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_search_museum);
        initView();
        binderService();
    }

    private void initView() {
        cur_index = 0;
        manager = new MuseumManager(activity, 0);
        mDialogUtil = new DialogUtil(activity);
        current_letter = (TextView) findViewById(R.id.current_letter);
        autotext = (AutoCompleteTextView) findViewById(R.id.autotext);
        autotext.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
        iv_to_top.setOnClickListener(this);

        tv_mainland = (TextView) findViewById(R.id.tv_mainland);
        tv_abroad = (TextView) findViewById(R.id.tv_abroad);
        tv_country = (TextView) findViewById(R.id.tv_country);
        underline_mainland = findViewById(R.id.underline_mainland);
        underline_abroad = findViewById(R.id.underline_abroad);
        underline_country = findViewById(R.id.underline_country);
        layout_mainland = (LinearLayout) findViewById(R.id.layout_mainland);
        layout_abroad = (LinearLayout) findViewById(R.id.layout_abroad);
        layout_country = (LinearLayout) findViewById(R.id.layout_country);
        layout_mainland.setOnClickListener(this);
        layout_abroad.setOnClickListener(this);
        layout_country.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.list);
        mSlideBar = (SlideBar) findViewById(R.id.slideBar);
        // 设置SlideBar的字母触摸监听
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                // While touched, the chosen key is shown in the large overlay; releasing the touch
                // hides it.
                if (isTouched) {
                    current_letter.setVisibility(View.VISIBLE);
                    current_letter.setText(s);
                    if (s != null) {
                        // "历史" always jumps to row 1, drawn at 30sp instead of 50sp. That row is
                        // the history row only when a stored selection exists; otherwise it is the
                        // first letter group.
                        if (s.equals("历史")) {
                            mListView.setSelection(1);
                            current_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                            return;
                        }
                    }

                    current_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    int position = 0;
                    // Finds s in letters. An unknown key returns without scrolling, leaving the
                    // overlay visible. With an empty letters list the loop does not run, so
                    // position stays 0.
                    for (int i = 0; i < letters.size(); ++i) {
                        if (!letters.get(i).equals(s)) {
                            if (letters.size() - 1 == i) {
                                return;
                            }
                            continue;
                        }
                        position = i;
                        break;
                    }
                    // 跳过列表头部的定位城市行以及可能存在的历史行
                    if (!SharedPreference.getCitySelect().equals("")) {
                        position = position + 2;
                    } else {
                        position = 1 + position;
                    }
                    // Any exception from setSelection is swallowed, so a bad position is silently
                    // ignored.
                    try {
                        mListView.setSelection(position);
                    } catch (Exception e) {
                    }

                } else {
                    current_letter.setVisibility(View.GONE);
                }
            }
        });

        manager.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object o) {
                // A successful response with no sorted_city keeps the old list.
                if (o != null) {
                    CityInfoBean2 cityInfoBean = (CityInfoBean2) o;
                    // The loading dialog is dismissed here only on a response with a non-null
                    // sorted_city; a null response leaves it showing.
                    if (cityInfoBean.getResult().getSorted_city() != null) {
                        init(cityInfoBean);
                        try {
                            mDialogUtil.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                // On failure the dialog is closed and a network toast is shown; the old list stays
                // in place.
                mDialogUtil.dismiss();
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        // The dialog opened here is closed by onSuccess (non-null sorted_city) or onFailed.
        mDialogUtil.show();
        loadData();
    }

    private void loadData() {
        // Requests the tab in cur_index, so callers set cur_index before calling.
        manager.getCityList(cur_index);
    }


    /**
     * 初始化列表数据
     */
    private void init(CityInfoBean2 cityInfoBean) {
        // All three key lists are cleared first. If the new list is empty the method returns after
        // clearing, without building a new adapter or new slide bar letters.
        letters.clear();
        listKey.clear();
        slidebarKey.clear();

        HashMap<String, List<CityInfoBean.CityBean>> sorted_city_trans = new HashMap<>();
        List<CityListInfoBean> sorted_city = cityInfoBean.getResult().getSorted_city();

        if (sorted_city == null || sorted_city.size() == 0) {
            return;
        }
        // Entries with a null key are skipped entirely. A repeated key is added to letters twice,
        // while the map keeps only the last value for it.
        for (int i = 0; i < sorted_city.size(); i++) {
            String key = sorted_city.get(i).getKey();
            if (key != null) {
                letters.add(key);
                // Flags the beans before they go into the map, so the adapter sees the flag for
                // the current tab.
                initCityBean_city(sorted_city.get(i).getValue());
                sorted_city_trans.put(key, sorted_city.get(i).getValue());
            }
        }
        // Only the keys are sorted; the HashMap has no order, so listKey decides the row order.
        Collections.sort(letters);
        listKey.add("当前定位城市");
        // Same stored-selection test as the touch handler's offset; the two must stay in step.
        if (!SharedPreference.getCitySelect().equals("")) {
            listKey.add("历史");
        }
        listKey.addAll(letters);

        // The slide bar always offers "历史", even when the list has no history row.
        slidebarKey.add("历史");
        slidebarKey.addAll(letters);

        // A new adapter is created for every successful load.
        slidebarAdapter = new SlidebarAdapter(this, listKey, sorted_city_trans);
        slidebarAdapter.setFromMuseum(true);
        mListView.setAdapter(slidebarAdapter);

        mSlideBar.setLetters(slidebarKey);
        mSlideBar.invalidate();
    }

    private void initCityBean_city(List<CityInfoBean.CityBean> cityBeans) {
        if (cityBeans != null) {
            for (int i = 0; i < cityBeans.size(); i++) {
                // Tabs 0 and 1 mark every bean as a city; tab 2 marks every bean as not a city.
                // This changes the beans of the response itself.
                if (cur_index != 2) {
                    cityBeans.get(i).setCity(true);
                } else {
                    cityBeans.get(i).setCity(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_to_top:
                mListView.setSelection(0);
                break;
            // Tapping the search field opens SearchCountryActivity, tagged with from=museum.
            case R.id.autotext:
                Intent intent = new Intent(SearchMuseumActivity.this, SearchCountryActivity.class);
                intent.putExtra("from", "museum");
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.layout_country:
                // cur_index is set first because refreshTab() and loadData() both read it.
                cur_index = 2;
                mDialogUtil.show();
                refreshTab();
                loadData();
                break;
            case R.id.layout_mainland:
                cur_index = 0;
                mDialogUtil.show();
                refreshTab();
                loadData();
                break;
            case R.id.layout_abroad:
                cur_index = 1;
                mDialogUtil.show();
                refreshTab();
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the selected tab with colorPrimary and its underline. The other tabs get
     * text_search_color and INVISIBLE underlines, which keep their layout space. Any other value
     * changes nothing.
     */
    private void refreshTab() {
        if (cur_index == 0) {
            tv_mainland.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_abroad.setTextColor(getResources().getColor(R.color.text_search_color));
            tv_country.setTextColor(getResources().getColor(R.color.text_search_color));
            underline_mainland.setVisibility(View.VISIBLE);
            underline_abroad.setVisibility(View.INVISIBLE);
            underline_country.setVisibility(View.INVISIBLE);
        } else if (cur_index == 1) {
            tv_mainland.setTextColor(getResources().getColor(R.color.text_search_color));
            tv_abroad.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_country.setTextColor(getResources().getColor(R.color.text_search_color));
            underline_mainland.setVisibility(View.INVISIBLE);
            underline_abroad.setVisibility(View.VISIBLE);
            underline_country.setVisibility(View.INVISIBLE);
        } else if (cur_index == 2) {
            tv_mainland.setTextColor(getResources().getColor(R.color.text_search_color));
            tv_abroad.setTextColor(getResources().getColor(R.color.text_search_color));
            tv_country.setTextColor(getResources().getColor(R.color.colorPrimary));
            underline_mainland.setVisibility(View.INVISIBLE);
            underline_abroad.setVisibility(View.INVISIBLE);
            underline_country.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code the adapter's location status is reset and a new location fix is
        // started. The reply then arrives through onLocationChange.
        if (requestCode == 4112) {
            //autorefresh onLocationChange
            slidebarAdapter.setLocationStatus();
            startLocation();
        }
    }


    /**
     * service连接
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取到LocationService对象
            locationService = ((LocationService.LocationBinder) service).getLocationClient();
            locationService.addCallback(SearchMuseumActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes startLocation() a no-op until the service is bound
            // again.
            locationService = null;
        }
    };

    /**
     * 开始定位
     */
    public void startLocation() {
        // Before the binding completes, or after a disconnect, this does nothing.
        if (locationService != null) {
            locationService.startLocation();
        }
    }

    /**
     * 绑定服务
     */
    public void binderService() {
        //绑定服务
        Intent intent = new Intent(SearchMuseumActivity.this, LocationService.class);
        //BIND_AUTO_CREATE:自动创建
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed before unbinding, so the service stops calling into the
        // destroyed activity.
        if (locationService != null) {
            locationService.removeCallback(SearchMuseumActivity.this);
            unbindService(connection);
            locationService = null;
        }
    }

    @Override
    public void onLocationChange(BDLocation bdLocation) {
        System.gc();
        // The list is refreshed only when the fix has a city and a first load has already built
        // the adapter.
        if (bdLocation.getCity() != null && slidebarAdapter != null) {
            slidebarAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(CitySelectEvent event) {
        // Selecting a city elsewhere closes this picker.
        finish();
    }

}
