/*
 * Sends three asynchronous member requests through the LiteHttp client: fetching a free-use grant,
 * fetching share points, and claiming the share bonus. The first two pass parsed beans to
 * caller-supplied interfaces, which must be set before the matching response arrives. The bonus
 * call reports its own outcome with a toast and a mine-count update event. Its request body is the
 * request JSON, encrypted chunk by chunk with an RSA public key loaded from assets.
 */
package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.Gson;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.GiveBonusesRequest;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.RSAUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.jalvino.thailandtong.model.bean.response.MemberGetfreeBean;
import com.jalvino.thailandtong.model.bean.response.MemberShareBean;

import java.security.PublicKey;

/**
 * 类描述：朋友圈的 分享 记录做的管理
 */
public class ShareManager {
    private String TAG = "ShareManager:";
    /**
     * Used for toasts, error handling, asset access and the package name for as long as the
     * manager lives.
     */
    private Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void setFreeUseInterface(FreeUseInterface freeUseInterface) {
        this.freeUseInterface = freeUseInterface;
    }

    public void setMemberShareInterface(MemberShareInterface memberShareInterface) {
        this.memberShareInterface = memberShareInterface;
    }

    private FreeUseInterface freeUseInterface;
    private MemberShareInterface memberShareInterface;

    /**
     * 免费领取功能
     */
    public void getFreeUse() {
        JsonAbsRequest<MemberGetfreeBean> request = new JsonAbsRequest<MemberGetfreeBean>(
                APIURL.URL_MEMBER_GETFREE()) {
        };
        request.setHttpListener(new HttpListener<MemberGetfreeBean>() {
            @Override
            public void onSuccess(MemberGetfreeBean memberGetfreeBean, Response<MemberGetfreeBean> res) {
                super.onSuccess(memberGetfreeBean, res);
                // Only error code "1" counts as success and reaches freeUseInterface; any other
                // code goes to BaseHttpManager.dealError.
                if (memberGetfreeBean.getErrorCode().equals("1")) {
                    freeUseInterface.onGetSuccess(memberGetfreeBean);
                }else{
                    BaseHttpManager.dealError(activity,memberGetfreeBean);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<MemberGetfreeBean> response) {
                // Network failures reach only the superclass handler; the caller's interface is
                // not notified.
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * 请求过来 分享的 积分
     */
    public void getMemberShare() {
        // The token is concatenated onto the endpoint URL string as is.
        String access_token = EncryptionManager.getAccessToken();
        JsonAbsRequest<MemberShareBean> request = new JsonAbsRequest<MemberShareBean>(
                APIURL.URL_MEMBER_SHARE() + access_token) {
        };
        request.setHttpListener(new HttpListener<MemberShareBean>() {
            @Override
            public void onSuccess(MemberShareBean memberShareBean, Response<MemberShareBean> res) {
                super.onSuccess(memberShareBean, res);
                // Unlike getFreeUse, the bean is passed on without checking its error code.
                memberShareInterface.onGetSuccess(memberShareBean);
            }

            @Override
            public void onFailure(HttpException e, Response<MemberShareBean> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * 分享成功  领取分享的积分奖励
     */
    public void giveBonuses() {
        // The listener is attached first and the body is built and encrypted afterwards; the
        // request is sent only at the end.
        JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(
                APIURL.URL_GIVE_BONUSES()) {
        };
        request.setMethod(HttpMethods.Post);
        request.setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> res) {
                super.onSuccess(baseResponseBean, res);
                // The server's message is shown whatever its error code, and the mine-count update
                // is triggered on every successful response.
                ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                EventManager.updateMineNum();
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, "提交失败");
            }
        });
        String access_token = EncryptionManager.getAccessToken();
        String device_token = EncryptionManager.getIMEI();
        // Request data is the access token, the device identifier from EncryptionManager.getIMEI
        // and this app's package name, serialized by Gson.
        GiveBonusesRequest obj = new GiveBonusesRequest(access_token, device_token, activity.getPackageName());
        String requestJson = new Gson().toJson(obj);
        // The JSON is split into 50-character slices for RSA encryption. For a length of 120,
        // times is 2 and yushu is 20, giving the slices [0,50), [50,100) and [100,120).
        int times = requestJson.length() / 50;
        int yushu = requestJson.length() % 50;
        PublicKey publicKey = null;
        try {
            // The key is read from the rsa_public_key.pem asset; a load failure is only printed,
            // and publicKey stays null.
            publicKey = RSAUtil.loadPublicKey(activity.getResources().getAssets().open("rsa_public_key.pem"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String enqueBase64 = "";
        for (int i = 0; i < times; i++) {
            byte[] encryptEGeneral = RSAUtil.encryptData(requestJson.substring(i * 50, 50 * (i + 1)).getBytes(),
                    publicKey);
            // Each slice is encrypted and Base64-encoded on its own, and the pieces are joined in
            // order; Base64.DEFAULT ends each piece with a line break.
            String enq64Temp = Base64.encodeToString(encryptEGeneral, Base64.DEFAULT);
            enqueBase64 += enq64Temp;
        }
        // A tail slice exists only when the length is not a multiple of 50. For a length of 100,
        // yushu is 0 and the loop covers both slices; a length under 50 skips the loop and is
        // encrypted here as one piece.
        if (yushu > 0) {
            byte[] encryptEGeneral = RSAUtil.encryptData(requestJson.substring(times * 50).getBytes(), publicKey);
            String enq64Temp = Base64.encodeToString(encryptEGeneral, Base64.DEFAULT);
            enqueBase64 += enq64Temp;
        }
        // The body is the joined Base64 text rather than JSON, sent by POST.
        request.setHttpBody(new StringBody(enqueBase64));
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Receives the free-use bean only when its error code is "1".
     */
    public interface FreeUseInterface {
        void onGetSuccess(MemberGetfreeBean memberGetfreeBean);
    }

    /**
     * Receives every share-points bean the listener's onSuccess gets, without an error-code check.
     */
    public interface MemberShareInterface {
        void onGetSuccess(MemberShareBean memberShareBean);
    }

}
