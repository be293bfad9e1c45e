/*
 * Fetches a guide's home data for a guider id and passes the parsed GuiderHomeResponse to the
 * registered IGuiderHome callback. The request is sent only when the device is online; offline, a
 * toast is shown and no callback fires. The call runs asynchronously through the shared
 * LiteHttpUtils instance. Failures get only the library's default handling, so the callback hears
 * only about successful responses.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GuiderHomeResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class GuiderInfoManager {
    private IGuiderHome iGuiderHome;

    private Activity activity;

    public GuiderInfoManager(Activity activity) {
        this.activity = activity;
    }

    public IGuiderHome getiGuiderHome() {
        return iGuiderHome;
    }

    public void setiGuiderHome(IGuiderHome iGuiderHome) {
        this.iGuiderHome = iGuiderHome;
    }

    public void getGuiderInfo(String id){
        if(!NetUtils.isConnected()){
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();


        // The id goes into the query string as given; e.g. id 42 yields
        // URL_GUIDER_HOME()?guider_uid=42.
        String url = APIURL.URL_GUIDER_HOME()+"?guider_uid="+id;
        JsonAbsRequest<GuiderHomeResponse> fmCateRequest = new JsonAbsRequest<GuiderHomeResponse>(url,baseRequestBean) {

        };
        fmCateRequest.setHttpListener(new HttpListener<GuiderHomeResponse>() {

            @Override
            public void onSuccess(GuiderHomeResponse baseResponseBean, Response<GuiderHomeResponse> response) {
                super.onSuccess(baseResponseBean, response);
                // iGuiderHome is read at response time and called without a null check, so it must
                // be set before the reply arrives.
                iGuiderHome.onSuccess(baseResponseBean);
            }

            @Override
            public void onFailure(HttpException e, Response<GuiderHomeResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<GuiderHomeResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(fmCateRequest);

    }

    public interface IGuiderHome{
        void onSuccess(GuiderHomeResponse guiderHomeResponse);
    }
}
