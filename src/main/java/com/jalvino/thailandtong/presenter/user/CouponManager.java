/*
 * Fetches the coupon list for the access token stored in EncryptionManager and hands it to the
 * ICouponList set through setICouponList. Error codes other than "1" and transport failures go to
 * BaseHttpManager's error handlers instead, so the listener hears only about a successful list.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.CouponListRequest;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.model.CouponListBean;

/*
 *优惠券管理
 */
public class CouponManager {
    private ICouponList iCouponList;
    private Activity activity;

    public CouponManager(Activity activity) {
        this.activity = activity;
    }

    private int authCodeTime = 0;

    public ICouponList getMIMsgCode() {
        return iCouponList;
    }

    public void setICouponList(ICouponList iCouponList) {
        this.iCouponList = iCouponList;
    }

    /**
     * 获取优惠券列表
     */
    public void getCouponList() {
        String access_token = EncryptionManager.getAccessToken();
        // Logs only whether the token is null and masks its value as "***".
        XLog.i("ycc", "order-token===" + (access_token == null ? "null" : "***"));
        String mUrl = APIURL.URL_MINE_COUPONLIST();
        // The token goes in the request bean rather than in the URL.
        CouponListRequest bean = new CouponListRequest(access_token);
        JsonAbsRequest<CouponListBean> request = new JsonAbsRequest<CouponListBean>(mUrl, bean) {
        };
        request.setHttpListener(new HttpListener<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean data, Response<CouponListBean> response) {
                super.onSuccess(data, response);
                // Any code other than "1" goes to BaseHttpManager.dealError, and the listener is
                // not called.
                if (!data.getErrorCode().equals("1")) {
                    BaseHttpManager.dealError(activity, data);
                } else {
                    // The listener is called whenever the result holds a coupon list, an empty one
                    // included, so the caller can show that there are none.
                    if (data.getResult() != null && data.getResult().getCoupon() != null)
                        iCouponList.onSuccess(data);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CouponListBean> response) {
                super.onFailure(e, response);
                // A transport failure reaches only the shared error handler; ICouponList has no
                // failure method, so the caller gets no callback.
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    /**
     * Must be set before the reply arrives. It is called only when both the result and its coupon
     * list are non-null.
     */
    public interface ICouponList {
        void onSuccess(CouponListBean couponListBean);
    }
}
