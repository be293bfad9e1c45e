/*
 * Loads the user's order list and the per-order city list from the server, and sends an order to
 * the screen that matches its type. getOrder and getOrderCity post JSON requests asynchronously
 * and report through Listener and OrderCityListener. Both listeners are called without null
 * checks, so they must be set first. getOrderCity keeps a per-page cache in AcacheManager: it is
 * written after each successful fetch and read instead of the network when offline. The static
 * openByOrderType needs no instance and is also used by ActivateManager after activation.
 */
package com.jalvino.thailandtong.presenter.user.order;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.MyOrderRequest;
import com.jalvino.thailandtong.model.bean.request.OrderCityRequest;
import com.jalvino.thailandtong.model.bean.response.OrderCityBean;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStategyActiviy;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.activity.user.order.OrderCityActivity;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * 订单Manager
 */
public class OrderManager {
    /**
     * One request object is reused across getOrderCity calls, so its page state carries over from
     * call to call.
     */
    private OrderCityRequest orderCityRequest;
    private AcacheManager acacheManager;
    private Activity activity;
    private Listener listener;
    private OrderCityListener orderCityListener;

    public OrderManager(Activity activity) {
        this.activity = activity;
        acacheManager = new AcacheManager(this.activity);
        orderCityRequest = new OrderCityRequest();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOrderCityListener(OrderCityListener orderCityListener) {
        this.orderCityListener = orderCityListener;
    }

    public interface Listener {
        void onSuccess(OrderListBean orderListBean);
    }

    public interface OrderCityListener {
        void onSuccess(OrderCityBean orderCityBean);
    }

    /**
     * Sends a MyOrderRequest with the access token, the order type and the fixed values 1 and 300.
     * Success hands the parsed list to listener; failure only runs the default handler, so
     * listener is never told.
     */
    public void getOrder(final String orderType) {

        XLog.i("ycc", "Gajowoglaladddddd");
        String url = APIURL.URL_MYORDER();
        MyOrderRequest myOrderRequest = new MyOrderRequest(EncryptionManager.getAccessToken(), orderType, 1, 300);
        JsonAbsRequest<OrderListBean> request = new JsonAbsRequest<OrderListBean>(url, myOrderRequest) {
        };
        request.setHttpListener(new HttpListener<OrderListBean>() {

            @Override
            public void onSuccess(OrderListBean orderListBean, Response<OrderListBean> response) {
                listener.onSuccess(orderListBean);
            }

            @Override
            public void onFailure(HttpException e, Response<OrderListBean> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);

    }

    /**
     * "3" or "package" opens OrderCityActivity, and "2" or "country" opens ScenicStategyActiviy
     * with countryId. Any other type finishes the current detail screen, then chooses by flags:
     * guider "1" opens ScenicDetailActivity when map_type is 1 or 2, else SpotDetailActivity.
     * Otherwise museum "1" opens MuseumDetailActivity, else ScenicDetailActivity. A null flag
     * counts as not "1". Example: type "1", guider "0", museum "1" opens MuseumDetailActivity with
     * scenicId as text.
     */
    public static void openByOrderType(final Activity activity,final String orderType, final String orderId, final int countryId, final int scenicId,
                                        final String is_museum_online, final String is_guider_available, final int map_type)
    {
            if (orderType.equals("3")||orderType.equals("package")){
                OrderCityActivity.open(activity, orderId);
            }else if(orderType.equals("2")||orderType.equals("country")){
                ScenicStategyActiviy.open(activity, countryId, 0, "", "");
            }else {
                // If the caller is already a detail screen, it is finished before the new one
                // starts, so the new screen takes its place instead of stacking on it.
                if (activity instanceof ScenicDetailActivity) {
                    activity.finish();
                }
                if (activity instanceof SpotDetailActivity) {
                    activity.finish();
                }
                if (activity instanceof MuseumDetailActivity) {
                    activity.finish();
                }
                //先根据Guider_available判断
                if (is_guider_available != null && is_guider_available.equals("1")) {
                    if (map_type == 1 || map_type == 2) {
                        ScenicDetailActivity.open(activity, scenicId, 0, false);
                    } else {
                        SpotDetailActivity.open(activity, "" + scenicId, false);
                    }
                } else {
                    //等于1代表开启了博物馆,进入博物馆详情界面
                    if (is_museum_online != null && is_museum_online.equals("1")) {
                        MuseumDetailActivity.open(activity, "" + scenicId, false);
                    } else {
                        //未开启博物馆,进入景点详情界面
                        ScenicDetailActivity.open(activity, scenicId, 0, false);
                    }
                }
            }

    }

    /**
     * Offline, the cached bean for the same page, order, type and city goes to orderCityListener
     * unchecked, and no request is made.
     */
    public void getOrderCity(final int page,final String orderId, final String type, final String cityId){
        if(!NetUtils.isConnected()){
            OrderCityBean orderCityBean = acacheManager.getOrderCity(page,orderId, type, cityId);
            orderCityListener.onSuccess(orderCityBean);
        }else {
            String url = APIURL.URL_ORDER_CITY();

            orderCityRequest.setOrder_id(orderId);
            orderCityRequest.setType(type);
            orderCityRequest.setCity_id(cityId);
            // Page 1 resets the stored page; any other value ignores the number and advances the
            // stored page, so pages must be requested in order. Example: calls with 1 then 2 send
            // page 1, then the page after it.
            if (page == 1) {
                orderCityRequest.setPage(1);
            } else {
                orderCityRequest.setPagePlus();
            }
            JsonAbsRequest<OrderCityBean> request = new JsonAbsRequest<OrderCityBean>(url, orderCityRequest) {
            };

            request.setHttpListener(new HttpListener<OrderCityBean>() {

                @Override
                public void onSuccess(OrderCityBean orderCityBean, Response<OrderCityBean> response) {
                    // The cache is written before notifying, keyed by the caller's page argument
                    // rather than the request's stored page.
                    acacheManager.setOrderCity(page,orderId, type, cityId, orderCityBean);
                    orderCityListener.onSuccess(orderCityBean);

                }

                @Override
                public void onFailure(HttpException e, Response<OrderCityBean> response) {
                    // Failures reach only the default handler; orderCityListener is not called.
                    super.onFailure(e, response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }

    }
}
