/*
 * Sends add, cancel and check requests for one item's collect state, where the item is named by an
 * id and a numeric type code, and reports each outcome through its own BaseListener. Each method
 * first reads the access token from EncryptionManager; without one, add opens the login screen
 * through EventBus and toasts, cancel only toasts, and check does nothing. Add and cancel POST a
 * JSON body built from CollectRequest or CancelCollectRequest, while check appends
 * CheckFavorRequest params to the URL. All requests run asynchronously on LiteHttpUtils, and this
 * class only ever invokes onSuccess and onError on the listeners.
 */
package com.bratetra.basecomponet.collect;

import android.app.Activity;
import android.text.TextUtils;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.request.CheckFavorRequest;
import com.bratetra.basecomponet.common.bean.response.CheckFavorResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import de.greenrobot.event.EventBus;

public class CollectManager {
    /**
     * Type codes passed as ty; they share the values of CollectRequest.TYPE_STATEGY (5) and
     * TYPE_SCENIC (1).
     */
    public static final int STATEGY = 5;// 游记
    public static final int SCENIC = 1;// 景点

    /**
     * Used only as the Context for toasts.
     */
    private Activity activity;
    /**
     * Each listener must be set before its request completes, because the HTTP callbacks call it
     * without a null check.
     */
    private BaseListener addListener;
    private BaseListener cancelListener;
    private BaseListener checkListener;

    public BaseListener getAddListener() {
        return addListener;
    }

    public void setAddListener(BaseListener addListener) {
        this.addListener = addListener;
    }

    public BaseListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(BaseListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCheckListener(BaseListener checkListener){
        this.checkListener = checkListener;
    }

    public CollectManager(Activity activity) {
        this.activity = activity;
    }

    public void addCollect(int id, int ty) {
        String accessToken = EncryptionManager.getAccessToken();
        if (accessToken.equals(""))
        {
            // With no token, any EventBus subscriber to ActivityEvent is asked to open
            // LoginActivity; no request is sent and addListener is not called.
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
            ToastUtil.showLongToast(activity,R.string.collect_must_be_login);
        }
        else
        {
            // The empty braces make an anonymous subclass, so the BaseResponseBean type argument
            // is kept in the class signature and can be read at runtime by reflection.
            JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(APIURL.URL_ADD_COLLECT()) {
            };
            request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<BaseResponseBean>() {

                @Override
                public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                    super.onSuccess(baseResponseBean, response);
                    XLog.i("ycc", "cooaosdfaa==" + response);
                    // The server's result code is not inspected here, so any parsed reply reaches
                    // the listener as success.
                    addListener.onSuccess(baseResponseBean);
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                    super.onFailure(e, response);
                    // The error value is response.toString(), which is why callers type the
                    // listener's K as String.
                    addListener.onError(response.toString());
                }
            });

            // Param order is (id, type); the whole CollectRequest object is serialized as the POST
            // body.
            CollectRequest.Param param = new CollectRequest.Param(id, ty);
            CollectRequest collectRequest = new CollectRequest(accessToken, param);
            request.setHttpBody(new JsonBody(collectRequest));

            // Returns at once; the listener fires later from the library's callback.
            LiteHttpUtils.getInstance().executeAsync(request);
        }

    }


    /**
     * Mirrors addCollect against the cancel URL with a CancelCollectRequest body, but with no
     * token it only toasts and does not open the login screen.
     */
    public void cancelCollect(int id, int ty) {
        String accessToken = EncryptionManager.getAccessToken();
        if (accessToken.equals("")) {
            ToastUtil.showLongToast(activity,R.string.collect_must_be_login);
        }
        else
        {
            JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(APIURL.URL_CANCEL_COLLECT()) {

            };
            request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<BaseResponseBean>() {

                @Override
                public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                    super.onSuccess(baseResponseBean, response);
                    XLog.i("取消收藏返回的数据", baseResponseBean.toString());
                    cancelListener.onSuccess(baseResponseBean);
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                    super.onFailure(e, response);
                    cancelListener.onError(response.toString());
                }
            });
            CancelCollectRequest.Param param = new CancelCollectRequest.Param(id, ty);
            CancelCollectRequest collectRequest = new CancelCollectRequest(accessToken, param);
            request.setHttpBody(new JsonBody(collectRequest));

            LiteHttpUtils.getInstance().executeAsync(request);
        }

    }

    public void checkCollect(int id,int ty){
        String accessToken = EncryptionManager.getAccessToken();
        // TextUtils.isEmpty treats null and empty alike; with no token nothing happens, so
        // checkListener gets no callback and the caller keeps its current state.
        if (!TextUtils.isEmpty(accessToken)) {
            CheckFavorRequest requestBean = new CheckFavorRequest();
            requestBean.setId(id);
            requestBean.setType(ty);
            requestBean.setAccess_token(accessToken);

            // No HTTP method is set, unlike add and cancel; the request data travels as query
            // params appended to the CHECK_FAVOR URL.
            JsonAbsRequest<CheckFavorResponse> request = new JsonAbsRequest<CheckFavorResponse>(APIURL.CHECK_FAVOR() + requestBean.toParams()) {
            };
            request.setHttpListener(new HttpListener<CheckFavorResponse>() {
                @Override
                public void onSuccess(CheckFavorResponse baseResponseBean, Response<CheckFavorResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    checkListener.onSuccess(baseResponseBean);
                }

                @Override
                public void onFailure(HttpException e, Response<CheckFavorResponse> response) {
                    super.onFailure(e, response);
                    checkListener.onError(response.toString());
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }
}
