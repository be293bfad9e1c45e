/*
 * Logs a user in with a phone number and a verification code. verifycodeLogin builds a JSON POST
 * request and sends it asynchronously through the shared LiteHttp helper. The parsed
 * LoginResponseBean goes to the callback set with setVerifycodeLoginInterface, while failures show
 * a toast on the owning activity instead.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.VerifycodeLoginRequest;
import com.jalvino.thailandtong.model.bean.response.LoginResponseBean;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class LoginManager {
    private String TAG = "LoginManager:";
    private Activity activity;
    private static final int AUTH_CODE = 101;

    /**
     * Receives the parsed login response. It is called without a null check, so it must be set
     * before verifycodeLogin's response arrives.
     */
    private VerifycodeLoginInterface verifycodeLoginInterface;

    public LoginManager(Activity activity){
        this.activity= activity;
    }

    public void setVerifycodeLoginInterface(VerifycodeLoginInterface verifycodeLoginInterface){
        this.verifycodeLoginInterface = verifycodeLoginInterface;
    }
    public interface VerifycodeLoginInterface{
        void onSuccess(LoginResponseBean loginResponseBean);
    }
    public void verifycodeLogin(String phone,String verify_code){
        String url = APIURL.URL_LOGIN() + "2";

        // The empty braces make an anonymous subclass, which keeps LoginResponseBean in the
        // generic superclass so the response type can be recovered at runtime despite erasure.
        JsonAbsRequest<LoginResponseBean> purseLogsAbsRequest = new JsonAbsRequest<LoginResponseBean>(url) { };

        purseLogsAbsRequest.setMethod(HttpMethods.Post).
                setHttpListener(new HttpListener<LoginResponseBean>() {
                    @Override
                    public void onSuccess(LoginResponseBean purseResponse, Response<LoginResponseBean> response) {
                        super.onSuccess(purseResponse, response);
                        XLog.i("ycc","rechargeADD");
                            // Forwards the body as parsed, without looking at any error code in
                            // it; deciding whether the login really succeeded is left to the
                            // callback.
                            verifycodeLoginInterface.onSuccess(purseResponse);
                    }

                    @Override
                    public void onFailure(HttpException e, Response<LoginResponseBean> response) {
                        super.onFailure(e, response);
                        XLog.i("ycc","rechargeADDffff:" + response);

                        // Any transport or parse failure ends here with a fixed message, and the
                        // callback is not told.
                        ToastUtil.showLongToast(activity,R.string.submit_failed);
                    }
                });

        VerifycodeLoginRequest.Param param = new VerifycodeLoginRequest.Param(phone,verify_code);
        VerifycodeLoginRequest verifycodeLoginRequest = new VerifycodeLoginRequest(param);
        // The body must be attached before executeAsync, because the request is dispatched exactly
        // as built at that point.
        purseLogsAbsRequest.setHttpBody(new JsonBody(verifycodeLoginRequest));

        LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
    }

}
