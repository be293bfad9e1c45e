/*
 * Loads pages of listen-area data for a city, country and category, twenty items per page, and
 * reports each page to one ICityListen listener. The page counter starts at 1 and advances by one
 * only after a successful response, so repeated getData calls walk through the pages in order. A
 * page value of -1, which only setPage_fromme sets here, makes getData report null without any
 * request. Any outcome other than a page, whether end marker, no network or failure, reaches the
 * listener as onSuccess(null). The loading flag is exposed through isLoading.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.ListenAreaMainResponse;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class CityListenManager {
    ICityListen listener;

    private int page_fromme = 1;
    private boolean loading=false;
    private Activity activity;

    public CityListenManager(Activity activity) {
        this.activity = activity;
    }

    public void getData(String city_id, String country_id, String cate_id) {
        if(page_fromme==-1){
            listener.onSuccess(null);
            return;
        }
        // Raised before the connectivity check; the offline return below leaves it set.
        loading=true;
        if(!NetUtils.isConnected()){
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            listener.onSuccess(null);
            return;
        }
        // Filters are concatenated into the query string as given; e.g. city_id 5, country_id 1,
        // cate_id 2 on page 3 gives ...?city_id=5&country_id=1&cate_id=2&page=3&page_size=20.
        String url = APIURL.URL_LISTEN_AREA()+"?city_id="+city_id+"&country_id="+country_id+"&cate_id="+cate_id+"&page="+page_fromme+"&page_size=20";
        // No fields are set on the bean; the filters travel in the URL.
        BaseRequestBean baseRequestBean = new BaseRequestBean();


        JsonAbsRequest<ListenAreaMainResponse> fmCateRequest = new JsonAbsRequest<ListenAreaMainResponse>(url,baseRequestBean) {

        };
        fmCateRequest.setHttpListener(new HttpListener<ListenAreaMainResponse>() {

            @Override
            public void onSuccess(ListenAreaMainResponse activityListResponse, Response<ListenAreaMainResponse> response) {
                super.onSuccess(activityListResponse, response);
                // Advances only on success, so after a failure the next call asks for the same
                // page number again.
                page_fromme++;
                // loading is cleared here and in onFailure.
                loading=false;
                listener.onSuccess(activityListResponse);
            }

            @Override
            public void onFailure(HttpException e, Response<ListenAreaMainResponse> response) {
                super.onFailure(e, response);
                loading=false;
                // Failure uses the same null signal as offline and end-of-list, so the listener
                // cannot tell these cases apart.
                listener.onSuccess(null);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(fmCateRequest);
    }

    public ICityListen getListener() {
        return listener;
    }

    public void setListener(ICityListen listener) {
        this.listener = listener;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface ICityListen{
        void onSuccess(ListenAreaMainResponse listenAreaMainResponse);
    }
}
