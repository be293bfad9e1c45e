/*
 * Pairs a string key with a list of CityInfoBean.CityBean entries, forming one group of cities.
 * The class only stores and returns both values, and getValue returns null when no list was set.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;

import java.io.Serializable;
import java.util.List;

public class CityListInfoBean implements Serializable {

    String key;
    private List<CityInfoBean.CityBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<CityInfoBean.CityBean> getValue() {
        return value;
    }

    public void setValue(List<CityInfoBean.CityBean> value) {
        this.value = value;
    }

}
