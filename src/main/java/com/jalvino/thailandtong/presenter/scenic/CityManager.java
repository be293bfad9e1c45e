/*
 * Looks up a city's CityInfoBean by name, answering from the AcacheManager cache when it holds an
 * entry and otherwise fetching from the server and caching the reply. Both the cache hit and the
 * network success call IGetData directly, so it must be set before getCityInfo runs. An empty name
 * requests the endpoint with no name parameter, and that result is cached under the empty name.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class CityManager {
    private IGetData iGetData;

    private Activity activity;

    public CityManager(Activity activity) {
        this.activity = activity;
    }

    public IGetData getiGetData() {
        return iGetData;
    }

    public void setiGetData(IGetData iGetData) {
        this.iGetData = iGetData;
    }

    public void getCityInfo(final String name){
        final AcacheManager acacheManager = new AcacheManager(activity);
        // Being offline only shows a toast; the method still goes on to the cache lookup and the
        // request.
        if(!NetUtils.isConnected()){
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        }
        // A cached entry wins even when online, so cached city data is returned as it is, with no
        // request made.
        if(acacheManager.getScenicListCity(name)!=null){
            CityInfoBean cityInfoBean = acacheManager.getScenicListCity(name);
            iGetData.onSuccess(cityInfoBean);
            return;
        }
        String url = APIURL.URL_GET_CITY_INFO();
        // Only a non-empty name adds the query; e.g. "X" gives URL_GET_CITY_INFO()?name=X.
        if(name.length()>0){
            url = url+"?name="+name;
        }

        JsonAbsRequest<CityInfoBean> fmCateRequest = new JsonAbsRequest<CityInfoBean>(url) {

        };
        fmCateRequest.setHttpListener(new HttpListener<CityInfoBean>() {

            @Override
            public void onSuccess(CityInfoBean cityInfoBean, Response<CityInfoBean> response) {
                super.onSuccess(cityInfoBean, response);
                iGetData.onSuccess(cityInfoBean);
                // The bean is stored under the requested name, so a later call with the same
                // string is served from the cache.
                acacheManager.setScenicList(name,cityInfoBean);
            }

            // Failures reach no callback, so IGetData hears nothing when the request fails.
            @Override
            public void onFailure(HttpException e, Response<CityInfoBean> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<CityInfoBean> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(fmCateRequest);
    }
}
