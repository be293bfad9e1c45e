/*
 * Runs in two modes chosen by an intent extra. In weather mode, it takes a one-shot location fix,
 * requests the weather for the located city, and fills the weather views. Tapping the city name
 * opens a second instance of this activity in picker mode for a result. In picker mode, it loads
 * domestic and foreign city lists into a WeatherCityList fragment. In weather mode,
 * onActivityResult reads the picked city and requests its weather.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.WeatherRequest;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.jalvino.thailandtong.model.bean.response.CityInfoBean2;
import com.jalvino.thailandtong.model.bean.response.CityListInfoBean;
import com.jalvino.thailandtong.model.bean.response.WeatherResponse;
import com.jalvino.thailandtong.view.fragment.WeatherCityList;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气：当前定位城市或所选城市的天气；以 EXTRA_SELECT_CITY 打开时是城市列表（WeatherCityList），选中的城市作为结果返回
 */
public class WeatherActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    private static final String TAG = "WeatherActivity";
    /**
     * Boolean extra; true starts the city-picker mode.
     */
    public static final String EXTRA_SELECT_CITY = "selectCity";
    /**
     * Request code for the picker opened from this activity; onActivityResult reacts only to it.
     */
    public static final int REQUEST_CITY = 1102;

    private Activity activity;
    private TextView tv_title;
    private TextView tv_city_name;
    private TextView tv_weather_text;
    private TextView tv_temperature;
    private TextView tv_wind;
    private TextView tv_humidity;
    private TextView tv_time;
    private DialogUtil dialogUtil;
    private AMapLocationClient locationClient;

    private WeatherCityList cityList;
    /**
     * `cityTitles` and `cityContents` are parallel lists: the title at index i names the tab whose
     * cities are at index i. loadCities appends to both together.
     */
    private List<String> cityTitles = new ArrayList<>();
    private List<List<CityEntity>> cityContents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_weather);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Picker mode returns early, so the weather views, `dialogUtil` and `locationClient` stay
        // null in that mode.
        if (getIntent().getBooleanExtra(EXTRA_SELECT_CITY, false)) {
            tv_title.setText(R.string.tools_select_city);
            findViewById(R.id.ll_weather_info).setVisibility(View.GONE);
            cityList = new WeatherCityList();
            // commitNow attaches `cityList` synchronously, before any loadCities response can call
            // setArgument on it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_city_list, cityList).commitNow();
            // Both requests run at the same time, so the tab order follows which response arrives
            // first, not the call order.
            loadCities(APIURL.URL_GET_CITY_INFO2(), getString(R.string.tools_city_inland));
            loadCities(APIURL.URL_GET_ABROAD_CITY_INFO(), getString(R.string.tools_city_foreign));
            return;
        }
        tv_title.setText(R.string.scr_weather);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_city_name.setOnClickListener(this);
        tv_weather_text = (TextView) findViewById(R.id.tv_weather_text);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_wind = (TextView) findViewById(R.id.tv_wind);
        tv_humidity = (TextView) findViewById(R.id.tv_humidity);
        tv_time = (TextView) findViewById(R.id.tv_time);
        dialogUtil = new DialogUtil(activity);
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single high-accuracy fix, so the listener is expected to be called once.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only with error code 0 and a non-null city. Otherwise the clickable
        // city-name view shows the select-city prompt so the user can pick a city by hand.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && aMapLocation.getCity() != null) {
            requestWeather(aMapLocation.getCity());
        } else {
            tv_city_name.setText(R.string.tools_select_city);
        }
    }

    private void requestWeather(String cityName) {
        // The requested name is shown at once and is replaced by the server's city name on
        // success.
        tv_city_name.setText(cityName);
        dialogUtil.show();
        // The city name is sent inside a WeatherRequest object, not in the URL.
        JsonAbsRequest<WeatherResponse> request = new JsonAbsRequest<WeatherResponse>(APIURL.URL_WEATHER(),
                new WeatherRequest(cityName)) {
        };
        request.setHttpListener(new HttpListener<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse weatherResponse, Response<WeatherResponse> response) {
                super.onSuccess(weatherResponse, response);
                XLog.i(TAG, "weather " + weatherResponse);
                // Only error code "1" with a non-null result updates the views; otherwise the
                // server's message is shown and the earlier values stay.
                if ("1".equals(weatherResponse.getErrorCode()) && weatherResponse.getResult() != null) {
                    WeatherResponse.Result result = weatherResponse.getResult();
                    tv_city_name.setText(result.getCity());
                    tv_weather_text.setText(result.getWeather());
                    tv_temperature.setText(result.getTemperature());
                    tv_wind.setText(result.getWind());
                    tv_humidity.setText(result.getHumidity());
                    tv_time.setText(result.getUpdate_time());
                } else {
                    ToastUtil.showLongToast(activity, weatherResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<WeatherResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }

            @Override
            public void onEnd(Response<WeatherResponse> response) {
                super.onEnd(response);
                dialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void loadCities(String url, final String title) {
        JsonAbsRequest<CityInfoBean2> request = new JsonAbsRequest<CityInfoBean2>(url) {
        };
        request.setHttpListener(new HttpListener<CityInfoBean2>() {
            @Override
            public void onSuccess(CityInfoBean2 cityInfoBean, Response<CityInfoBean2> response) {
                super.onSuccess(cityInfoBean, response);
                // A reply without a result or sorted city list is skipped silently, and no tab is
                // added.
                if (cityInfoBean.getResult() == null || cityInfoBean.getResult().getSorted_city() == null) {
                    return;
                }
                List<CityEntity> citys = new ArrayList<>();
                // All groups are flattened into one list in order; for example groups of 3 and 2
                // cities give one list of 5.
                for (CityListInfoBean group : cityInfoBean.getResult().getSorted_city()) {
                    for (CityInfoBean.CityBean city : group.getValue()) {
                        citys.add(new CityEntity(city.getName(), city.getId()));
                    }
                }
                cityTitles.add(title);
                cityContents.add(citys);
                // The whole of both lists is passed each time, so after the second response the
                // fragment has both tabs.
                cityList.setArgument(cityTitles, cityContents);
            }

            @Override
            public void onFailure(HttpException e, Response<CityInfoBean2> response) {
                // There is no onEnd here because picker mode shows no progress dialog.
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK and data is used; a cancelled picker leaves the
        // current weather as it was.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            requestWeather(data.getStringExtra("city"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_city_name:
                // Opens a new instance of this same activity in picker mode.
                Intent intent = new Intent(activity, WeatherActivity.class);
                intent.putExtra(EXTRA_SELECT_CITY, true);
                startActivityForResult(intent, REQUEST_CITY);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `locationClient` is null in picker mode, so it is released only when it exists.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
