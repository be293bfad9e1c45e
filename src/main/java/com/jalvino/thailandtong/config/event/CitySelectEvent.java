/*
 * Carries the chosen CityInfoBean.CityBean and two flags that record where the choice came from.
 * The bean is null until setCityBean runs.
 */
package com.jalvino.thailandtong.config.event;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;

/**
 * Describe:  选择城市后的事件;
 */

public class CitySelectEvent {

    CityInfoBean.CityBean cityBean;
    /**
     * Starts as true and stays true unless the sender clears it.
     */
    boolean fromCity = true;
    /**
     * Starts as false, the opposite of fromCity, and the two flags are set independently, so both
     * can end up true or both false.
     */
    boolean fromLocate = false;

    public CityInfoBean.CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityInfoBean.CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public boolean isFromCity() {
        return fromCity;
    }

    public void setFromCity(boolean fromCity) {
        this.fromCity = fromCity;
    }

    public boolean isFromLocate() {
        return fromLocate;
    }

    public void setFromLocate(boolean fromLocate) {
        this.fromLocate = fromLocate;
    }
}
