/*
 * Fetches the data for the user's own page. getMyPageData appends the stored access token to the
 * page URL as a query parameter and runs the request asynchronously. The parsed MineDataBean goes
 * to the optional Listener.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.response.MineDataBean;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;

public class MineManager {
    private Activity activity ;
    /**
     * Package-private, so same-package code can also assign it directly. It may stay null.
     */
    Listener listener;

    public MineManager(Activity a){
        this.activity = a;
    }

    public void getMyPageData(){
        // The token is concatenated into the URL as returned, without URL encoding.
        String access_token = EncryptionManager.getAccessToken();
        JsonAbsRequest<MineDataBean> purseLogsAbsRequest = new JsonAbsRequest<MineDataBean>(APIURL.URL_MINE_PAGE()+ "?access_token="+access_token) { };
        purseLogsAbsRequest.setHttpListener(new HttpListener<MineDataBean>() {
            @Override
            public void onStart(AbstractRequest<MineDataBean> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(MineDataBean mineDataBean
                    , Response<MineDataBean> response) {
                // Without a listener the result is dropped. Failures never reach the listener,
                // only the base handler.
                if(listener!=null){
                    listener.onSuccess(mineDataBean);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<MineDataBean> response) {
                super.onFailure(e, response);
            }
        });

        LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
    }
    public interface Listener{
        void onSuccess(MineDataBean mineDataBean);
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Can be set after getMyPageData is called, since the field is read only when the response
     * arrives.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
