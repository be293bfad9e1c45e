/*
 * Wraps the wallet's network calls. Each public method builds a request, runs it asynchronously
 * through LiteHttpUtils and, on success, hands the parsed bean to the listener registered through
 * the matching setter. Listeners are optional; when one is null, the reply is only logged.
 * getPurse, getPurseLogs and getPurseRechargeData only read, while rechargeAdd posts a new order
 * and then starts the chosen third-party payment from the server's reply.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.constant.WxPaytype;
import com.jalvino.thailandtong.model.bean.request.WeixinPayRequest;
import com.jalvino.thailandtong.model.bean.response.MineDataBean;
import com.jalvino.thailandtong.model.bean.response.PurseBeanResponse;
import com.jalvino.thailandtong.model.bean.response.PurseLogsBean;
import com.jalvino.thailandtong.model.bean.response.RechargeDataBean;
import com.jalvino.thailandtong.model.bean.response.WeixinResponse;
import com.jalvino.thailandtong.presenter.pay.IPay;
import com.jalvino.thailandtong.presenter.pay.PayBuilder;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 钱包: balance and recharge offers, the purse log, and recharging through WeChat or Alipay.
 * A recharge is an order of obj_type OBJ_TYPE_RECHARGE on the pay endpoint; the third-party
 * result comes back as a RechargeEvent (WXPayEntryActivity / AlipayManager).
 */
public class WalletManager {
    private static final String TAG = "WalletManager:";
    /**
     * The obj_type value carried by every order that rechargeAdd places.
     */
    public static final int OBJ_TYPE_RECHARGE = 10;
    private Activity activity;
    /**
     * Each listener field is read when its reply arrives, so setting it any time before then is
     * enough; if it is null, the result is dropped.
     */
    private PurseListener purseListener;
    private PurseLogsInterface purseLogsInterface;
    private PurseRechargeDataInterface purseRechargeDataInterface;

    public WalletManager(Activity activity) {
        this.activity = activity;
    }

    public void setPurseListener(PurseListener purseListener) {
        this.purseListener = purseListener;
    }

    public void setPurseLogsInterface(PurseLogsInterface purseLogsInterface) {
        this.purseLogsInterface = purseLogsInterface;
    }

    public void setPurseRechargeDataInterface(PurseRechargeDataInterface purseRechargeDataInterface) {
        this.purseRechargeDataInterface = purseRechargeDataInterface;
    }

    public interface PurseListener {
        void onSuccess(PurseBeanResponse bean);
    }

    public interface PurseLogsInterface {
        void onGetSuccess(PurseLogsBean purseLogsBean);
    }

    public interface PurseRechargeDataInterface {
        void onSuccess(RechargeDataBean bean);
    }

    /**
     * Balance, gift money and the best recharge offer, for the pay dialog's tip.
     */
    public void getPurse() {
        JsonAbsRequest<PurseBeanResponse> purseAbsRequest = new JsonAbsRequest<PurseBeanResponse>(APIURL.URL_PURSE(), new BaseRequestBean()) { };
        purseAbsRequest.setHttpListener(new HttpListener<PurseBeanResponse>() {
            @Override
            public void onSuccess(PurseBeanResponse bean, Response<PurseBeanResponse> response) {
                super.onSuccess(bean, response);
                XLog.i("ycc", TAG + "getPurse==" + response);
                // Only errorCode "1" passes the bean on; other codes and failures produce no
                // callback and no message here.
                if (bean != null && "1".equals(bean.getErrorCode()) && purseListener != null) {
                    purseListener.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<PurseBeanResponse> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(purseAbsRequest);
    }

    public void getPurseLogs() {
        JsonAbsRequest<PurseLogsBean> purseLogsAbsRequest = new JsonAbsRequest<PurseLogsBean>(APIURL.URL_PURSE_LOGS(), new BaseRequestBean()) { };
        purseLogsAbsRequest.setHttpListener(new HttpListener<PurseLogsBean>() {
            @Override
            public void onSuccess(PurseLogsBean bean, Response<PurseLogsBean> response) {
                super.onSuccess(bean, response);
                XLog.i("ycc", TAG + "getPurseLogs==" + response);
                if (bean != null && "1".equals(bean.getErrorCode()) && purseLogsInterface != null) {
                    purseLogsInterface.onGetSuccess(bean);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<PurseLogsBean> response) {
                super.onFailure(e, response);
                // Unlike getPurse, a failed log request tells the user the network is unusable.
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(purseLogsAbsRequest);
    }

    /**
     * The wallet block of the "mine" page (charge_info): the balance and the recharge amounts on
     * offer.
     */
    public void getPurseRechargeData() {
        // The access token travels in the query string, and no request bean is passed.
        String access_token = EncryptionManager.getAccessToken();
        JsonAbsRequest<MineDataBean> request = new JsonAbsRequest<MineDataBean>(APIURL.URL_MINE_PAGE() + "?access_token=" + access_token) { };
        request.setHttpListener(new HttpListener<MineDataBean>() {
            @Override
            public void onSuccess(MineDataBean bean, Response<MineDataBean> response) {
                super.onSuccess(bean, response);
                XLog.i("ycc", TAG + "getPurseRechargeData==" + response);
                // Success here depends on a non-null charge_info, not on errorCode, and only that
                // block is passed to the listener.
                if (bean != null && bean.getResult() != null && bean.getResult().getCharge_info() != null
                        && purseRechargeDataInterface != null) {
                    purseRechargeDataInterface.onSuccess(bean.getResult().getCharge_info());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<MineDataBean> response) {
                super.onFailure(e, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Places a recharge order of price (yuan) and hands it to WeChat (PAYTYPE_WECHAT) or Alipay
     * (PAYTYPE_ALIPAY).
     */
    public void rechargeAdd(final int payType, String price, String biz_from, String tag_id) {
        // Most Param fields are empty strings; only the pay type, access token, price,
        // OBJ_TYPE_RECHARGE, biz_from and tag_id carry values.
        WeixinPayRequest.Param param = new WeixinPayRequest.Param(payType, EncryptionManager.getAccessToken(), price, "",
                "", "", OBJ_TYPE_RECHARGE, "", biz_from, tag_id);
        JsonAbsRequest<WeixinResponse> request = new JsonAbsRequest<WeixinResponse>(APIURL.URL_PAY()) { };
        // The order is posted as a JSON body, unlike the read requests above.
        request.setMethod(HttpMethods.Post).setHttpBody(new JsonBody(new WeixinPayRequest(param)));
        request.setHttpListener(new HttpListener<WeixinResponse>() {
            @Override
            public void onSuccess(WeixinResponse weixinResponse, Response<WeixinResponse> response) {
                super.onSuccess(weixinResponse, response);
                XLog.i("ycc", TAG + "rechargeAdd==" + response);
                // A null body is reported as a network problem, while a code other than "1" shows
                // the server's own error message.
                if (weixinResponse == null) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                } else if (!"1".equals(weixinResponse.getErrorCode())) {
                    ToastUtil.showLongToast(activity, weixinResponse.getErrorMsg());
                } else {
                    WeixinResponse.Result result = weixinResponse.getResult();
                    ToastUtil.showLongToast(activity, R.string.waiting);
                    // The out trade number is stored app-wide before either payment starts.
                    MyApplication.out_code = result.getOut_trade_no();
                    // Any pay type other than PAYTYPE_ALIPAY goes to WeChat.
                    if (payType == PayManager.PAYTYPE_ALIPAY) {
                        IPay pay = PayBuilder.getObj(activity, PayManager.PAYTYPE_ALIPAY, PayOrderActivity.OPENTYPE_RECHARGE);
                        // Only the server's sign field is passed to the Alipay pay object.
                        pay.start(result.getSign());
                    } else {
                        // Every PayReq field is copied from the server reply, and extData repeats
                        // the out trade number.
                        PayReq req = new PayReq();
                        req.appId = result.getAppid();
                        req.partnerId = result.getPartnerid();
                        req.prepayId = result.getPrepayid();
                        req.nonceStr = result.getNoncestr();
                        req.timeStamp = result.getTimestamp();
                        req.packageValue = result.getPackageX();
                        req.sign = result.getSign();
                        req.extData = result.getOut_trade_no();
                        // wx_paytype is set to RECHARGE before sendReq, which marks the pending
                        // WeChat payment as a recharge for the code that receives its result.
                        MyApplication.wx_paytype = WxPaytype.RECHARGE;
                        MyApplication.getApi().sendReq(req);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, Response<WeixinResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
