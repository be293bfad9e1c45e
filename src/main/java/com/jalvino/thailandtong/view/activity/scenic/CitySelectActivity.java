package com.jalvino.thailandtong.view.activity.scenic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.service.LocationService;
import com.jalvino.thailandtong.model.bean.response.CityInfoBean2;
import com.jalvino.thailandtong.model.bean.response.CityListInfoBean;
import com.jalvino.thailandtong.view.widget.slidebar.SlideBar;
import com.jalvino.thailandtong.view.widget.slidebar.SlidebarAdapter;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a domestic city for the scenic list, indexed by initial; the chosen city goes back to the
 * caller as "cityBean" JSON (through SlidebarAdapter / CitySelectItemAdapter).
 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener, LocationService.Callback {

    private Activity activity;
    private ListView mListView;
    private SlideBar mSlideBar;
    private TextView current_letter;
    private DialogUtil mDialogUtil;
    private SlidebarAdapter slidebarAdapter;
    protected LocationService locationService;
    private List<String> letters = new ArrayList<>();
    private List<String> listKey = new ArrayList<>();
    private List<String> slidebarKey = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_city_select);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_city_select_title);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        current_letter = (TextView) findViewById(R.id.current_letter);
        mListView = (ListView) findViewById(R.id.list);
        mSlideBar = (SlideBar) findViewById(R.id.slideBar);
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                if (!isTouched || s == null) {
                    current_letter.setVisibility(View.GONE);
                    return;
                }
                current_letter.setVisibility(View.VISIBLE);
                current_letter.setText(s);
                if (s.equals("历史")) {
                    current_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    mListView.setSelection(1);
                    return;
                }
                current_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                int position = letters.indexOf(s);
                if (position >= 0) {
                    mListView.setSelection(listKey.size() - letters.size() + position);
                }
            }
        });
        mDialogUtil = new DialogUtil(activity);
        mDialogUtil.show();
        loadData();
        binderService();
    }

    private void loadData() {
        JsonAbsRequest<CityInfoBean2> request = new JsonAbsRequest<CityInfoBean2>(APIURL.URL_GET_CITY_INFO2()) {
        };
        request.setHttpListener(new HttpListener<CityInfoBean2>() {
            @Override
            public void onSuccess(CityInfoBean2 cityInfoBean, Response<CityInfoBean2> response) {
                super.onSuccess(cityInfoBean, response);
                mDialogUtil.dismiss();
                if (cityInfoBean != null && cityInfoBean.getResult() != null && cityInfoBean.getResult().getSorted_city() != null) {
                    init(cityInfoBean.getResult().getSorted_city());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CityInfoBean2> response) {
                super.onFailure(e, response);
                mDialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void init(List<CityListInfoBean> sorted_city) {
        letters.clear();
        listKey.clear();
        slidebarKey.clear();
        HashMap<String, List<CityInfoBean.CityBean>> sorted_city_trans = new HashMap<>();
        for (CityListInfoBean group : sorted_city) {
            if (group.getKey() != null) {
                letters.add(group.getKey());
                if (group.getValue() != null) {
                    for (CityInfoBean.CityBean cityBean : group.getValue()) {
                        cityBean.setCity(true);
                    }
                }
                sorted_city_trans.put(group.getKey(), group.getValue());
            }
        }
        Collections.sort(letters);
        listKey.add("当前定位城市");
        if (!SharedPreference.getCitySelect().equals("")) {
            listKey.add("历史");
        }
        listKey.addAll(letters);
        slidebarKey.add("历史");
        slidebarKey.addAll(letters);

        slidebarAdapter = new SlidebarAdapter(this, listKey, sorted_city_trans);
        slidebarAdapter.setFromMuseum(false);
        mListView.setAdapter(slidebarAdapter);
        mSlideBar.setLetters(slidebarKey);
        mSlideBar.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings that SlidebarAdapter opens with request 4112.
        if (requestCode == 4112) {
            slidebarAdapter.setLocationStatus();
            startLocation();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.LocationBinder) service).getLocationClient();
            locationService.addCallback(CitySelectActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    public void startLocation() {
        if (locationService != null) {
            locationService.startLocation();
        }
    }

    public void binderService() {
        Intent intent = new Intent(CitySelectActivity.this, LocationService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.removeCallback(CitySelectActivity.this);
            unbindService(connection);
            locationService = null;
        }
    }

    /** Refreshes the rows, so the 定位 row shows the located city. */
    @Override
    public void onLocationChange(BDLocation bdLocation) {
        if (bdLocation.getCity() != null && slidebarAdapter != null) {
            slidebarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_exit) {
            finish();
        }
    }
}
