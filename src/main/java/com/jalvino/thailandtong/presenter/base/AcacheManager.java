/*
 * Caches server beans as JSON files under the app's external "cache" directory. Each setter
 * serialises a bean with Gson and writes it into a subfolder, with a file name built from its
 * arguments. Each getter rebuilds the same path, reads the file and parses it, returning null when
 * the content is missing or shorter than five characters. A getter finds its data only if it gets
 * the same arguments as the setter that wrote it. Nothing expires entries; a later write under the
 * same name replaces the earlier one.
 */
package com.jalvino.thailandtong.presenter.base;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.jalvino.thailandtong.model.bean.response.OrderCityBean;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.bean.DownloadListBean;

import java.io.File;
import java.util.List;

public class AcacheManager {

    /**
     * Public, non-final prefixes for cache file names; changing them at runtime changes which
     * files later calls read and write.
     */
    public static String ACTIVATE_COUNTRY_CITY_SELECTOR = "ACTIVATE_COUNTRY_CITY_SELECTOR";
    public static String ACTIVATE_SCENIC_LIST = "ACTIVATE_SCENIC_LIST";
    private Context mContext;

    public AcacheManager(Context context) {
        mContext = context;
    }

    /**
     * Writes the list to scenic_list/, e.g. countryId 7 gives "ACTIVATE_SCENIC_LIST_7.json".
     */
    public void setActivatedScenicRecords(int countryId, List<ActivateScenicBean> value) {
        String key_tmp = ACTIVATE_SCENIC_LIST;
        key_tmp = key_tmp + "_" + countryId;
        String json = new Gson().toJson(value);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path + "/scenic_list/", key_tmp + ".json", json);
    }


    /**
     * Writes two files for one key, "<key>_tempcountry.json" and "<key>_sceniclist.json", which
     * getScenicListTempcountry and getScenicListSceniclist read back separately.
     */
    public void setScenicList(String key, SingleCountryBean tempCountry , SenicListBean senicList) {
        String json_tempCountry = new Gson().toJson(tempCountry);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path + "/scenic_list/", key + "_tempcountry.json", json_tempCountry);

        String json_senicList = new Gson().toJson(senicList);
        String path2 = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path2 + "/scenic_list/", key + "_sceniclist.json", json_senicList);
    }

    /**
     * Overload for city data; the "city_" prefix keeps these names apart from the key-based pair
     * in the same scenic_list/ folder.
     */
    public void setScenicList(String cioID, CityInfoBean cityInfoBean) {
        String json_City = new Gson().toJson(cityInfoBean);
        XLog.i("ycc","cigiaio=="+cioID+"###"+json_City);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path + "/scenic_list/", "city_" + cioID + ".json", json_City);
    }

    public CityInfoBean getScenicListCity(String cioID) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/scenic_list/" + "city_" + cioID + ".json";
        File file = new File(cache_path);
        // The modification time is only logged; File.lastModified returns 0 when the file does not
        // exist.
        long ll = file.lastModified();
        XLog.i("ycc","gagaoooiii=="+ll);
        String json = FileUtil.readString(file);
        // Content under five characters counts as no cache, e.g. Gson writes "null" (4 characters)
        // for a null bean, so such a file yields null here instead of a parsed object.
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, CityInfoBean.class);
        }
        return null;
    }

    public SingleCountryBean getScenicListTempcountry(String key) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/scenic_list/" + key + "_tempcountry.json";
        File file = new File(cache_path);
        String json = FileUtil.readString(file);
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, SingleCountryBean.class);
        }
        return null;
    }

    public SenicListBean getScenicListSceniclist(String key) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/scenic_list/" + key + "_sceniclist.json";
        File file = new File(cache_path);
        String json = FileUtil.readString(file);
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, SenicListBean.class);
        }
        return null;
    }


    /**
     * No separator between prefix and id, unlike the scenic list, so countryId 7 gives
     * "ACTIVATE_COUNTRY_CITY_SELECTOR7.json" in city_selete/.
     */
    public void setActivatedCountryCitysSelector(int countryId, List<CityEntity> value) {
        String key_tmp = ACTIVATE_COUNTRY_CITY_SELECTOR + countryId;
        String json = new Gson().toJson(value);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path + "/city_selete/", key_tmp + ".json", json);
    }


    /**
     * 已支付历史订单列表
     *
     * @param page
     * @param value
     */
    public void setOrderHadPay(int page, OrderListBean value) {
        // One file per page, e.g. page 2 is stored as order_had_pay/page_2.json and read back by
        // getOrderHadPay(2).
        String json = new Gson().toJson(value);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        FileUtil.writeFile(path + "/order_had_pay/", "page_" + page + ".json", json);
    }


    /**
     * 拉取已支付历史订单列表
     *
     * @param page
     */
    public OrderListBean getOrderHadPay(int page) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/order_had_pay/" + "page_" + page + ".json";
        File file = new File(cache_path);
        String json = FileUtil.readString(file);
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, OrderListBean.class);
        }
        return null;
    }

    /**
     * 设置订单城市
     * @param page
     * @param orderId
     * @param orderType
     * @param CityId
     * @param value
     */
    public void setOrderCity(int page, String orderId, String orderType, String CityId, OrderCityBean value) {
        String json = new Gson().toJson(value);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        // All four arguments go into the name unchanged, e.g. page 1, orderId "A1", type "2", city
        // "5" gives "page=1_orderid=A1_type=2_cityid=5.json".
        FileUtil.writeFile(path + "/order_city/", "page=" + page + "_orderid=" + orderId + "_type=" + orderType +"_cityid="+ CityId  + ".json", json);
    }



    /**
     * Must be called with the same four values passed to setOrderCity, or the path points at a
     * different file and null comes back.
     */
    public OrderCityBean getOrderCity(int page, String orderId, String orderType, String CityId) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/order_city/" + "page=" + page + "_orderid=" + orderId + "_type=" + orderType +"_cityid="+ CityId  + ".json";
        File file = new File(cache_path);
        String json = FileUtil.readString(file);
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, OrderCityBean.class);
        }
        return null;
    }

    public void setCountryZips(int countryId, DownloadListBean value) {
        String json = new Gson().toJson(value);
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        // Stores one download list per country as country_zips/country_<id>.json, the same name
        // getCountryZips builds.
        FileUtil.writeFile(path + "/country_zips/", "country_" + countryId + ".json", json);
    }

    public DownloadListBean getCountryZips(int countryId) {
        String path = mContext.getExternalFilesDir("cache").getAbsolutePath();
        String cache_path = path + "/country_zips/" + "country_" + countryId + ".json";
        File file = new File(cache_path);
        String json = FileUtil.readString(file);
        if (json != null && json.length() >= 5) {
            return new Gson().fromJson(json, DownloadListBean.class);
        }
        return null;
    }
}
