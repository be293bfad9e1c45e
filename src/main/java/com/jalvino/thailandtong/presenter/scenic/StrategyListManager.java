/*
 * Fetches a list of tips for a country, city and keyword and delivers it through IStrategyList,
 * which must be set before getStrategyList runs. Offline, it shows a toast and reports null at
 * once, so the receiver has to accept a null response. Online, the request is sent asynchronously
 * and only a successful response is delivered.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.ActivityListRequest;
import com.jalvino.thailandtong.model.bean.response.ActivityListResponse;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class StrategyListManager {
    private Activity activity;
    private ScenicListManager.IGetScenicListData iGetScenicListData;
    private IStrategyList iStrategyList;
    private AcacheManager acacheManager;
    private ScenicListManager.IScenicSearchAuth iScenicSearchAuth;

    public void setIGetStrategyListData(ScenicListManager.IGetScenicListData iGetScenicListData) {
        this.iGetScenicListData = iGetScenicListData;
    }

    public StrategyListManager(Activity activity) {
        this.activity = activity;
        acacheManager = new AcacheManager(this.activity);
    }

    public void setIStrategyList(IStrategyList iStrategyList) {
        this.iStrategyList = iStrategyList;
    }

    /**
     * The type argument is not read here. The request carries country, city and keyword followed
     * by the fixed values 1 and 50.
     */
    public void getStrategyList(int type,int country_id,int city_id,String keyword){
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            // The offline callback fires synchronously, before getStrategyList returns, with null
            // in place of a response.
            iStrategyList.onSuccess(null);
        } else {
            String url = APIURL.URL_TIP_LIST();
            ActivityListRequest bean = new ActivityListRequest(country_id,city_id,keyword,1,50);
            JsonAbsRequest<ActivityListResponse> request = new JsonAbsRequest<ActivityListResponse>(url, bean) {
            };
            request.setHttpListener(new HttpListener<ActivityListResponse>() {
                @Override
                public void onSuccess(ActivityListResponse activityListResponse, Response<ActivityListResponse> response) {
                    super.onSuccess(activityListResponse, response);
                    iStrategyList.onSuccess(activityListResponse);
                }

                @Override
                public void onFailure(HttpException e, Response<ActivityListResponse> response) {
                    // Failures reach only the library default, so the receiver gets no callback in
                    // that case.
                    super.onFailure(e, response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }

    /**
     * Has the same callback shape as ScenicListManager.IGetScenicListData.
     */
    public interface IGetStrategyListData {
        void onSuccess(SingleCountryBean country, SenicListBean senicListBean);
    }

    public interface IStrategyList{
        void onSuccess(ActivityListResponse response);
    }
}
