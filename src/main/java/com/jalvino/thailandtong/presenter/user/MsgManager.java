/*
 * Requests an SMS verification code and runs a resend countdown on a TextView. getMsgCode checks
 * the phone number, the image code and whether a countdown is running, then posts the request as
 * JSON. A reply with error code "1" starts a 60-step countdown, driven by delayed Handler messages
 * that rewrite the TextView once per second. onDestroy must be called when the owner goes away, to
 * drop the pending countdown messages.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.CheckUtil;
import com.jalvino.thailandtong.model.bean.request.AuthCodeRequestBean;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class MsgManager {
   private Activity activity;
    private TextView mAuthCodeTv;

    public MsgManager(Activity a,TextView  authCodeTv){
        this.activity = a;
        mAuthCodeTv = authCodeTv;
    }
    /**
     * Seconds left before another code may be requested. Zero means no countdown is running, and
     * getMsgCode refuses while the value is above zero.
     */
    private int authCodeTime=0;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the manager must be built
     * on the main thread for the TextView updates to be legal.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Trace from 60: each message lowers the count and shows it, from 59 down to 0. The
            // next message then finds 0 and shows the resend text, about 61 seconds in all. The
            // message code 999 is never read here.
            if (authCodeTime == 0) {
                mAuthCodeTv.setText("重新发送");
                mAuthCodeTv.setBackgroundResource(R.mipmap.get_auth_code);
            } else {
                authCodeTime--;
                mAuthCodeTv.setText(authCodeTime + "秒");
                handler.sendEmptyMessageDelayed(999, 1000);
            }
        }
    };
    public void onDestroy(){
        // Passing null removes every pending message and callback, which stops the chain before it
        // touches a TextView whose screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void  getMsgCode(String phone,int sign_code,String verify_code_key,String verify_code){
        // The checks run in this order and only the first failure is shown. When any of them
        // fails, no request is sent.
        if (!CheckUtil.isPhoneNumber(activity,phone)) {
            ToastUtil.showLongToast(activity, "电话格式有误");
        }
        else if (verify_code.equals("")) {
            ToastUtil.showLongToast(activity, R.string.input_image_verifycode);
        } else if (authCodeTime>0) {
            ToastUtil.showLongToast(activity, R.string.please_send_later);
        }else {
            JsonAbsRequest<BaseResponseBean> purseLogsAbsRequest =
                    new JsonAbsRequest<BaseResponseBean>(APIURL.URL_GET_AUTHCODE()) {};

            purseLogsAbsRequest.setMethod(HttpMethods.Post).
                    setHttpListener(new HttpListener<BaseResponseBean>() {
                        @Override
                        public void onSuccess(BaseResponseBean authCodeResponseBean
                                , Response<BaseResponseBean> response) {
                            // "1" is the success code. Any other value shows the server's message
                            // and leaves the countdown idle, so the user can retry at once.
                            if(authCodeResponseBean.getErrorCode().equals("1")){
                                ToastUtil.showLongToast(activity,R.string.security_code_send);
                                authCodeTime = 60;
                                mAuthCodeTv.setText(authCodeTime+"秒");
                                mAuthCodeTv.setBackgroundResource(R.mipmap.get_auth_code_normal);
                                handler.sendEmptyMessageDelayed(999,1000);
                            }else{
                                ToastUtil.showLongToast(activity,authCodeResponseBean.getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                            super.onFailure(e, response);
                        }

                        @Override
                        public void onEnd(Response<BaseResponseBean> response) {
                            super.onEnd(response);
                        }

                    });

            AuthCodeRequestBean.Param param = new AuthCodeRequestBean.Param(sign_code,phone,verify_code_key,verify_code);
            AuthCodeRequestBean authCodeRequestBean = new AuthCodeRequestBean(param);
            purseLogsAbsRequest.setHttpBody(new JsonBody(authCodeRequestBean));
            LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
        }
    }

}
