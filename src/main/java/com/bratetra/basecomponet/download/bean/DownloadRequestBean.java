/*
 * Request parameters for a download query, serialized by toParams into a string through
 * TextUtil.mapToString. toParams sends the country, city and scenic ids and the type; order_id is
 * kept on the bean but is not put into the map.
 */
package com.bratetra.basecomponet.download.bean;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.utils.TextUtil;

import java.util.HashMap;

public class DownloadRequestBean extends BaseRequestBean {
    private int country_id;
    private int city_id;
    private int scenic_id;
    /**
     * Private with no setter in this class, so toParams always sends 1.
     */
    private int type=1;
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getScenic_id() {
        return scenic_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setScenic_id(int scenic_id) {
        this.scenic_id = scenic_id;
    }

    @Override
    public String toParams() {
        // An unset int id is sent as "0", because String.valueOf is applied to the primitive
        // default.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("country_id", String.valueOf(country_id));
        hashMap.put("city_id", String.valueOf(city_id));
        hashMap.put("scenic_id", String.valueOf(scenic_id));
        hashMap.put("type", String.valueOf(type));

        return TextUtil.mapToString(hashMap);
    }
}
