/*
 * Fetches a red packet. getRedPacket sends an asynchronous request to the red-packet URL and
 * passes the parsed RedPacketBean to the RedPacketInterface set beforehand.
 */
package com.jalvino.thailandtong.presenter.user;

import android.content.Context;

import com.jalvino.thailandtong.model.bean.response.RedPacketBean;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * 红包
 */

public class RedPacketManager {
    private String TAG = "ShareManager:";
    private Context mContext;
    /**
     * Called without a null check on success, so setRedPacketInterface must be called before the
     * response arrives.
     */
    private RedPacketInterface redPacketInterface;

    public RedPacketManager(Context context){
        this.mContext = context;
    }

    public void setRedPacketInterface(RedPacketInterface redPacketInterface){
        this.redPacketInterface = redPacketInterface;
    }
    public interface RedPacketInterface{
        void onGetSuccess(RedPacketBean redPacketBean);//领取红包
    }

    public void getRedPacket(){
        // No method is set, so the library's default is used and no body is attached. The empty
        // braces let the response type be recovered at runtime.
        JsonAbsRequest<RedPacketBean> purseLogsAbsRequest = new JsonAbsRequest<RedPacketBean>(APIURL.URL_RED_PACKETS()) { };
        purseLogsAbsRequest.setHttpListener(new HttpListener<RedPacketBean>() {
            @Override
            public void onSuccess(RedPacketBean bean, Response<RedPacketBean> response) {
                super.onSuccess(bean, response);
                    XLog.i("ycc",TAG + "getPurseLogs==" + response);
                    // The bean is passed on as parsed. Checking any error code in it is left to
                    // the receiver.
                    redPacketInterface.onGetSuccess(bean);
            }

            @Override
            public void onFailure(HttpException e, Response<RedPacketBean> response) {
                // Failures stop here: the interface has no failure method, so the caller is not
                // notified.
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
    }
}
