/*
 * Manages login state and user info for the app's screens. logOut resets the stored account and
 * broadcasts a series of EventBus events so subscribers clear their data, and isLogin checks the
 * stored account. loadUserInfo fetches the current account asynchronously with an access token and
 * passes the result to the ManagerInterface. setManagerInterface must be called before
 * loadUserInfo, because onSuccess calls the interface directly.
 */
package com.bratetra.basecomponet.user.presenter;

import android.app.Activity;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.eventbean.UpdateEvent;
import com.bratetra.basecomponet.common.eventbean.UserEvent;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.model.CouponListBean;
import com.bratetra.basecomponet.user.model.UserInfoResponseBean;

import de.greenrobot.event.EventBus;

public class SmuserManager {
    private Activity activity;
    private ManagerInterface managerInterface;

    public SmuserManager(Activity activity) {
        this.activity = activity;
    }

    public void setManagerInterface(ManagerInterface managerInterface) {
        this.managerInterface = managerInterface;
    }

    /**
     * The events are posted in a fixed order. A ClearMyDataEvent with reload set to false goes
     * first. Next, an empty AccountInfoBean is saved and then posted so subscribers see a
     * logged-out user. Order, coupon, logout and feedback-update events follow.
     */
    public static void logOut() {
        ClearMyDataEvent clearMyDataEvent=new ClearMyDataEvent();
        clearMyDataEvent.setReloadData(false);
        EventBus.getDefault().post(clearMyDataEvent);
        AccountInfoBean accountInfoBean = new AccountInfoBean();
        SharedPreference.setUserInfo(accountInfoBean);

        EventBus.getDefault().post(accountInfoBean);

        EventBus.getDefault().post(new OrderEvent(false));

        CouponListBean couponListBean = new CouponListBean();
        EventBus.getDefault().post(couponListBean);

        UserEvent userEvent=new UserEvent();
        userEvent.setLogout(true);
        EventBus.getDefault().post(userEvent);

        UpdateEvent updateEvent=new UpdateEvent();
        updateEvent.setType("feedback");
        EventBus.getDefault().post(updateEvent);
    }

    public static boolean isLogin(){
        AccountInfoBean infoResponseBean = SharedPreference.getUserInfo();
        // The user counts as logged in only when a stored account exists, its uid is non-null and
        // its account string is non-empty.
        if(infoResponseBean!=null&&infoResponseBean.getUid()!=null&&(infoResponseBean.account.length()!=0)){
            return true;
        }
        return false;
    }
    public void loadUserInfo(){
        String access_token = EncryptionManager.getAccessToken();
        // The access token is appended directly to the user-info URL. The empty anonymous subclass
        // gives the request its generic type.
        JsonAbsRequest<UserInfoResponseBean> userJsonBeanJsobRequest =
            new JsonAbsRequest<UserInfoResponseBean>(APIURL.URL_USER_INFO()+access_token){

            };
        userJsonBeanJsobRequest.setHttpListener(new HttpListener<UserInfoResponseBean>() {
            @Override
            public void onStart(AbstractRequest<UserInfoResponseBean> request) {
                super.onStart(request);
            }
            @Override
            public void onSuccess(UserInfoResponseBean o, Response<UserInfoResponseBean> httpResponse) {
                // Any error code other than "1" is passed to BaseHttpManager.dealError, but the
                // callback below still runs afterwards.
                if(o!=null&&!o.getErrorCode().equals("1")){
                    BaseHttpManager.dealError(activity, o);
                }
                // On every parsed response the callback receives either the account or null, so
                // implementations must handle null.
                if(o!=null&&o.getResult()!=null){
                    managerInterface.loadUserInfoSuccess(o.getResult());
                }else{
                    managerInterface.loadUserInfoSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<UserInfoResponseBean> httpResponse) {
                super.onFailure(e, httpResponse);
                XLog.i("ycc","RSSBMMumm==Erros=="+httpResponse);
                // On a network failure only dealErrorResponse runs. loadUserInfoSuccess is never
                // called on this path.
                BaseHttpManager.dealErrorResponse(activity, httpResponse.toString());
            }
        });
        // The request runs asynchronously, so this method returns before either listener callback
        // fires.
        LiteHttpUtils.getInstance().executeAsync(userJsonBeanJsobRequest);
    }
    public interface ManagerInterface {
        void loadUserInfoSuccess(AccountInfoBean accountInfoBean);
    }
}
