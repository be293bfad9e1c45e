/*
 * Requests data for one city name, kept in city_name and read or replaced through getCityName and
 * setCityName.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class WeatherRequest extends BaseRequestBean {
    private String city_name;

    public WeatherRequest(String cityName) {
        this.city_name = cityName;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    @Override
    public String toParams() {
        // Builds a one-entry map from the key city_name to the stored name and formats it with
        // TextUtil.mapToString; a null name is put in as is.
        Map<String, String> params = new HashMap<>();
        params.put("city_name", city_name);
        return TextUtil.mapToString(params);
    }
}
