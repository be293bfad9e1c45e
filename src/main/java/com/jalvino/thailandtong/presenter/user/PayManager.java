/*
 * Drives purchases for one Activity: it opens a purchase dialog for a scenic spot or goods and
 * hands the chosen item to CountOrderActivity as a one-item cart. It also posts prepay requests
 * for general orders and for courses, then starts payment with the returned signed fields, either
 * through PayBuilder for PAYTYPE_ALIPAY or through a WeChat SDK PayReq. Follow-up queries
 * (checkPay, checkPayCourse, checkIsPay) ask the server about an order or a scenic spot and post
 * EventBus events or call listeners. The static PAYTYPE and opentype are shared by every instance
 * and should be set before pay or payCourse runs, and MyApplication's out_code, order_id and
 * wx_paytype are written just before a payment is handed off.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.content.Intent;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.constant.WxPaytype;
import com.jalvino.thailandtong.model.bean.Good;
import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.jalvino.thailandtong.model.bean.request.CheckIsPayRequest;
import com.jalvino.thailandtong.model.bean.request.PayCourseRequest;
import com.jalvino.thailandtong.model.bean.request.WeixinPayRequest;
import com.jalvino.thailandtong.model.bean.response.AreaBean;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.CheckIsPayResponse;
import com.jalvino.thailandtong.model.bean.response.CoursePayResponse;
import com.jalvino.thailandtong.model.bean.response.PrePayInfo;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.WeixinResponse;
import com.jalvino.thailandtong.presenter.pay.IPay;
import com.jalvino.thailandtong.presenter.pay.PayBuilder;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.course.OrderCourseActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.order.OrderActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.CountOrderActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;
import com.jalvino.thailandtong.view.widget.customdialog.WeixinPayDialog;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    /**
     * The three pay-type codes are not consecutive (wechat 1, wallet 3, alipay 5); PAYTYPE is
     * compared against them with ==.
     */
    public static int PAYTYPE_WECHAT = 1; // 微信
    public static int PAYTYPE_ALIPAY = 5; // 支付宝
    public static int PAYTYPE_WALLET = 3; // 余额支付

    /**
     * Selected pay type, static so it is shared by all instances and read at request time by pay
     * and payCourse. The starting value 0 matches none of the constants, so both methods fall
     * through to their WeChat PayReq branch unless a caller sets it first.
     */
    public static int PAYTYPE = 0;
    private CartManager mCartManager;

    /**
     * Static, so setOpentype on any instance changes it for all. It is passed to PayBuilder.getObj
     * and compared with PayOrderActivity.OPENTYPE_RECHARGE in checkPay.
     */
    public static int opentype;
    /**
     * Receives checkIsPay results; both of that request's callbacks call it directly, so it must
     * be set through setCheckPayListener before checkIsPay runs.
     */
    private CheckPayListener checkPayListener;

    public boolean isFromWeb() {
        return fromWeb;
    }

    public void setFromWeb(boolean fromWeb) {
        this.fromWeb = fromWeb;
    }

    private boolean fromWeb=false;
    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        PayManager.opentype = opentype;
    }

    private Activity activity;

    private PayInterface payInterface;
    private WeixinPayManager mWXPayManager;
    private WeixinPayDialog mWeixinPayDialog;

    /**
     * Each manager builds one WeixinPayDialog and one DialogUtil against the given Activity; the
     * scenic and goods purchase methods reuse that dialog, while showPayDialog replaces it with a
     * new one.
     */
    public PayManager(Activity activity) {
        this.activity = activity;
        mWXPayManager = new WeixinPayManager();
        mWeixinPayDialog = new WeixinPayDialog(activity);
        mDialogUtil= new DialogUtil(activity);
    }

    /**
     * Optional; sendMessage checks for null, so without a listener server-side pay failures only
     * show their toast.
     */
    public void setListener(PayInterface payInterface) {
        this.payInterface = payInterface;
    }

    public void setCheckPayListener(CheckPayListener checkPayListener){
        this.checkPayListener=checkPayListener;
    }

    /**
     * Wallet top-up path: everything is delegated to a new WalletManager, so neither PAYTYPE nor
     * any field of this class is involved.
     */
    public void pay(int payType,String price,String biz_from, String tag_id ){
        WalletManager walletManager=new WalletManager(activity);
        walletManager.rechargeAdd(payType,price,biz_from,tag_id);
    }

    /**
     * @param price       支付的金额
     * @param ids         商品id
     * @param telephone   电话
     * @param coupon_id   优惠券id
     * @param out_trade_no
     * @param obj_type    商品类型
     * @param product_no  商品编码
     */
    public void pay(String price, String ids, String telephone, String coupon_id, String out_trade_no,int obj_type,String product_no,String biz_from,String tag_id) {
        // The Param takes the static PAYTYPE and the current access token together with the item
        // fields, so the pay type must be chosen before this call.
        String url = APIURL.URL_PAY();
        JsonAbsRequest<WeixinResponse> mRequest = new JsonAbsRequest<WeixinResponse>(url) {
        };
        WeixinPayRequest.Param param = new WeixinPayRequest.Param(PAYTYPE, EncryptionManager.getAccessToken(), price, ids, telephone, coupon_id,obj_type,product_no,biz_from,tag_id);
        // out_trade_no is put on the param only when it is non-null and non-empty; otherwise the
        // field keeps whatever the Param constructor gave it.
        if (out_trade_no!=null&&!out_trade_no.equals("")) {
            param.setOutTradeNo(out_trade_no);
        }
        XLog.i("fxp", param.toString());
        mRequest.setMethod(HttpMethods.Post).setHttpBody(new JsonBody(new WeixinPayRequest(param)));
        mRequest.setHttpListener(new HttpListener<WeixinResponse>() {
            @Override
            public void onSuccess(WeixinResponse weixinResponse, Response<WeixinResponse> response) {
                super.onSuccess(weixinResponse, response);
                XLog.i("ycc","Adfasdfafaaa=="+response);
                // Logs only the text of the response from "httpBody" onward.
                int ss=response.toString().indexOf("httpBody");
                String sss=response.toString().substring(ss);
                XLog.i("ycc","wechaaasd=="+sss);

                // Outcome by error code: a null body, "507" (with the already-paid toast) and any
                // code other than "1" all end in sendMessage, which reports onFail; only "1" goes
                // on to payment.
                if (weixinResponse == null) {
                    sendMessage();
                } else if (weixinResponse.getErrorCode().equals("507")) {
                    ToastUtil.showLongToast(activity, R.string.already_paid);
                    sendMessage();
                } else if (weixinResponse.getErrorCode().equals("1")) {
                    // The result carries the server's out_trade_no plus the signed fields for
                    // whichever channel PAYTYPE selects.
                    WeixinResponse.Result result = weixinResponse.getResult();
                    // A wallet payment needs no external SDK: a success toast shows at once,
                    // ClearMyDataEvent is posted with reloadData false, and checkPay then asks the
                    // server about the order by its out_trade_no.
                    if (PAYTYPE == PAYTYPE_WALLET) {
                        ToastUtil.showLongToast(activity, "购买成功");
                        ClearMyDataEvent clearMyDataEvent = new ClearMyDataEvent();
                        clearMyDataEvent.setReloadData(false);
                        EventBus.getDefault().post(clearMyDataEvent);
                        checkPay(result.getOut_trade_no());

                    } else {
                        ToastUtil.showLongToast(activity, R.string.waiting);
                        if (PAYTYPE == PAYTYPE_ALIPAY) {
                            // The order number goes into MyApplication.out_code before
                            // PayBuilder's PAYTYPE_ALIPAY implementation is started with the sign
                            // string from the result.
                            MyApplication.out_code = result.getOut_trade_no();
                            IPay pay = PayBuilder.getObj(activity, PAYTYPE_ALIPAY,opentype);
                            pay.start(result.getSign());
                        } else {
                            // Any other PAYTYPE, including the default 0, copies the server's
                            // prepay fields into a WeChat PayReq unchanged; the sign covers these
                            // fields, so none may be altered here.
                            PayReq req = new PayReq();
                            req.appId = result.getAppid();
                            req.partnerId = result.getPartnerid();
                            req.prepayId = result.getPrepayid();
                            req.nonceStr = result.getNoncestr();
                            req.timeStamp = result.getTimestamp();
                            req.packageValue = result.getPackageX();
                            req.sign = result.getSign();
                            req.extData = result.getOut_trade_no(); // optional
                            // out_code and wx_paytype are written before sendReq so they are
                            // already set when the SDK takes over; BUYSCENICORCOUNTRY
                            // distinguishes this path from payCourse's PAY_COURSE.
                            MyApplication.out_code = result.getOut_trade_no();
                            MyApplication.wx_paytype = WxPaytype.BUYSCENICORCOUNTRY;
                            MyApplication.getApi().sendReq(req);
                        }

                    }
                } else {
                    ToastUtil.showLongToast(activity, weixinResponse.getErrorMsg());
                    sendMessage();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<WeixinResponse> response) {
                super.onFailure(e, response);
                // A network failure only shows a toast; unlike the error-code branches it does not
                // call sendMessage, so PayInterface.onFail is not reached.
                ToastUtil.showLongToast(activity, R.string.network_unusable);

            }
        });
        XLog.i("fxp",mRequest.getHttpBody().toString());
        // The request runs asynchronously; every outcome arrives through the listener set above.
        LiteHttpUtils.getInstance().executeAsync(mRequest);
    }

    //购买课程时支付使用的接口
    public void payCourse(String telephone, String product_no, String price_type, String order_id,String biz_from) {
        // The course request carries phone, price type, product number, the static PAYTYPE, order
        // id and biz_from, and the reply nests its prepay data as result, then unifiedorder, then
        // result, then prepay_info.
        String url = APIURL.URL_COURSE_PAY();
        PayCourseRequest payCourseRequest = new PayCourseRequest();
        payCourseRequest.setPhone(telephone);
        payCourseRequest.setPrice_type(price_type);
        payCourseRequest.setProduct_no(product_no);
        payCourseRequest.setPay_type(PAYTYPE);
        payCourseRequest.setOrder_id(order_id);
        payCourseRequest.setBiz_from(biz_from);
        JsonAbsRequest<CoursePayResponse> mRequest = new JsonAbsRequest<CoursePayResponse>(url,payCourseRequest) {
        };
        mRequest.setHttpListener(new HttpListener<CoursePayResponse>() {
            @Override
            public void onSuccess(CoursePayResponse weixinResponse, Response<CoursePayResponse> response) {
                super.onSuccess(weixinResponse, response);
                XLog.i("ycc","Adfasdfafaaa=="+response);
                int ss=response.toString().indexOf("httpBody");
                String sss=response.toString().substring(ss);
                XLog.i("ycc","wechaaasd=="+sss);
                // Same error-code handling as pay: null, "507" and codes other than "1" call
                // sendMessage, while "1" continues to the nested prepay data.
                if (weixinResponse == null) {
                    sendMessage();
                } else if (weixinResponse.getErrorCode().equals("507")) {
                    ToastUtil.showLongToast(activity, R.string.already_paid);
                    sendMessage();
                } else if (weixinResponse.getErrorCode().equals("1")){
                    PrePayInfo prePayInfo=null;
                    // A null inner unifiedorder result shows that block's own error message and
                    // returns. Any exception while walking the nested getters is printed and
                    // leaves prePayInfo null, which the check below turns into a field-format
                    // toast.
                    try {
                        if (weixinResponse.getResult().getUnifiedorder().getResult()==null){
                            ToastUtil.showLongToast(activity,weixinResponse.getResult().getUnifiedorder().getErrorMsg());
                            return ;
                        }
                        prePayInfo=weixinResponse.getResult().getUnifiedorder().getResult().getPrepay_info();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (prePayInfo==null){
                        ToastUtil.showLongToast(activity,"服务器返回字段格式错误");
                    }else {
                        ToastUtil.showLongToast(activity, R.string.waiting);

                        // Only two branches here: PAYTYPE_ALIPAY starts PayBuilder with the sign
                        // and stores no order data, and every other value builds a WeChat PayReq.
                        if (PAYTYPE == PAYTYPE_ALIPAY) {

                            IPay pay = PayBuilder.getObj(activity, PAYTYPE_ALIPAY,opentype);
                            pay.start(prePayInfo.getSign());
                        } else{
                            PayReq req = new PayReq();
                            req.appId = prePayInfo.getAppid();
                            req.partnerId = prePayInfo.getPartnerid();
                            req.prepayId = prePayInfo.getPrepayid();
                            req.nonceStr = prePayInfo.getNoncestr();
                            req.timeStamp = prePayInfo.getTimestamp();
                            req.packageValue = prePayInfo.getPackageX();
                            req.sign = prePayInfo.getSign();
                            req.extData = prePayInfo.getOut_trade_no(); // optional
                            // Both the course order_id and out_code are stored before sendReq, and
                            // wx_paytype is set to PAY_COURSE.
                            MyApplication.order_id=prePayInfo.getOrder_id();
                            MyApplication.out_code = prePayInfo.getOut_trade_no();
                            MyApplication.wx_paytype = WxPaytype.PAY_COURSE;
                            MyApplication.getApi().sendReq(req);
                        }
                    }
                } else {
                    ToastUtil.showLongToast(activity, weixinResponse.getErrorMsg());
                    sendMessage();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CoursePayResponse> response) {
                super.onFailure(e, response);
                // As in pay, a network failure shows only a toast and does not call sendMessage.
                ToastUtil.showLongToast(activity, R.string.network_unusable);

            }
        });
        LiteHttpUtils.getInstance().executeAsync(mRequest);
    }


    /**
     * 购买景点时，若没有景点详情，先请求对应的景点详情
     */
    public void showWeixinPay(final int scenicId, final String scenicPrice, ScenicDetailBean scenicDetailBeanHad) {
        // Three cases: a detail bean already in hand opens the dialog at once, no network shows a
        // toast, and otherwise the loading indicator shows while ScenicDetailManager fetches the
        // detail, after which onFinish dismisses it and opens the dialog from the response bean.
        XLog.i("ycc","Gaoqgshow=="+scenicId+"###"+scenicPrice);
            if (scenicDetailBeanHad != null) {
                showScenicPayDialog(scenicId, scenicPrice, null, scenicDetailBeanHad);
            } else if (!NetUtils.isConnected()) {
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            } else {
                // Shown only when not already visible, so repeated calls do not stack it.
                if (mDialogUtil!=null&&!mDialogUtil.isShowing()){
                    mDialogUtil.show();
                }

                ScenicDetailManager scenicDetailManager = new ScenicDetailManager(activity);
                scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
                    @Override
                    public void onFinish(ScenicDetailResponseBean scenicDetailResponseBeanHad) {
                        mDialogUtil.dismiss();
                        showScenicPayDialog(scenicId, scenicPrice, scenicDetailResponseBeanHad, null);

                    }
                });
                scenicDetailManager.getScenicDetail(scenicId, 0);
            }
    }

    /**
     * Loading indicator used while scenic detail is fetched; created in the constructor and
     * replaceable through setmDialogUtil.
     */
    DialogUtil mDialogUtil;

    /**
     * 景点购买
     * @param scenicId
     * @param scenicPrice
     * @param scenicDetailResponseBean
     * @param scenicDetailBeanHad
     */
    private void showScenicPayDialog(final int scenicId, final String scenicPrice, ScenicDetailResponseBean scenicDetailResponseBean, ScenicDetailBean scenicDetailBeanHad) {
        // Any LoadingDialog is dismissed first. When no bean was passed and the response lacks
        // result or scenic, the method returns without showing anything.
        LoadingDialog.DDismiss();
        final ScenicDetailBean scenicDetailBean;
        if (scenicDetailBeanHad == null) {
            if (scenicDetailResponseBean == null || scenicDetailResponseBean.getResult() == null ||
                    scenicDetailResponseBean.getResult().getScenic() == null)
                return;
            scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
        } else
            scenicDetailBean = scenicDetailBeanHad;
        // The shared dialog is reconfigured on every call and its listener replaced, so only the
        // latest setup's callback is active.
        mWeixinPayDialog.setScenicId(scenicId);
        mWeixinPayDialog.setPrice(scenicPrice);
        mWeixinPayDialog.setScenicName(scenicDetailBean.getName());
        mWeixinPayDialog.setBpots_cnt(scenicDetailBean.getBpots_cnt());
        mWeixinPayDialog.setGoods(scenicDetailBean.getGoods());
        final ScenicDetailBean finalScenicDetailBean = scenicDetailBean;
        mWeixinPayDialog.setListener(new WeixinPayDialog.OnEnterPayListener() {
            @Override
            public void onEnterPay(SalesPackage sp) {
                // Not logged in: LoginActivity opens and the dialog stays up, so the user can pick
                // again after logging in.
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                } else {
                    mWeixinPayDialog.dismiss();
                    CartBean cartBean;

                    // When no sales package is chosen, the scenic spot itself goes into the cart,
                    // using obj_type 1 and an empty product number. A missing city or country
                    // is passed on as "".
                    if (sp == null)
                        cartBean = new CartBean(finalScenicDetailBean.getId() + "", finalScenicDetailBean.getName(), finalScenicDetailBean.getCity() == null ? "" : finalScenicDetailBean.getCity().getName()
                                , finalScenicDetailBean.getCountry() == null ? "" : finalScenicDetailBean.getCountry().getName(), finalScenicDetailBean.getIntro_pic_id(), scenicPrice,1,"");
                    else {
                        // A chosen package supplies id, name, picture, price, obj_type and product
                        // number; the city is left empty and the country is taken from the scenic
                        // bean.
                        cartBean = new CartBean(String.valueOf(sp.getObj_id()), sp.getProduct_name(), "",
                                finalScenicDetailBean.getCountry().getName(), sp.getPic_url(),
                                sp.getPrice(),sp.getObj_type(),sp.getProduct_no());
                    }
                    // The single-item cart travels to CountOrderActivity under the "data" extra;
                    // an ArrayList is passed as a Serializable extra, so CartBean must be
                    // serializable for the intent to be delivered.
                    Intent intent = new Intent(activity, CountOrderActivity.class);
                    ArrayList<CartBean> list = new ArrayList<>();
                    list.add(cartBean);
                    intent.putExtra("data", list);
                    activity.startActivity(intent);
                }

            }
        });
        // Shown only if not already visible and the Activity is not finishing, so no window is
        // attached to an Activity that is closing.
        if (!mWeixinPayDialog.isShowing() && !activity.isFinishing())
            mWeixinPayDialog.show();
    }

    /**
     * 根据景点详情显示购买弹框
     *
     * @param scenicDetailBean
     */
    public void showPayDialog(final ScenicDetailBean scenicDetailBean) {
        // A new dialog replaces the shared one and is filled from the bean's own id, price, spot
        // count and name; no goods are set on it here.
        mWeixinPayDialog = new WeixinPayDialog(activity);
        mWeixinPayDialog.setScenicId(scenicDetailBean.getId());
        mWeixinPayDialog.setPrice(scenicDetailBean.getPrice());
        mWeixinPayDialog.setBpots_cnt(scenicDetailBean.getBpots_cnt());
        mWeixinPayDialog.setScenicName(scenicDetailBean.getName());
        mWeixinPayDialog.setListener(new WeixinPayDialog.OnEnterPayListener() {
            @Override
            public void onEnterPay(SalesPackage sp) {
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                } else {
                    mWeixinPayDialog.dismiss();
                    CartBean cartBean;

                    // Without a package, country and city come from the areas list by position:
                    // index 0 is the country and index 1 the city. For example, a one-entry list
                    // [A] gives country A and an empty city, and a null or empty list leaves both
                    // empty.
                    if (sp == null) {
                        String Country = "";
                        String city = "";
                        List<AreaBean> areas = scenicDetailBean.getAreas();
                        if (areas != null && areas.size() > 0)
                            Country = areas.get(0).getName();
                        if (areas != null && areas.size() > 1)
                            city = areas.get(1).getName();
                        cartBean = new CartBean(scenicDetailBean.getId() + "", scenicDetailBean.getName(), city, Country
                                , scenicDetailBean.getIntro_pic_id(), scenicDetailBean.getPrice(),1,"");
                    } else {
                        // The country name stays empty when the bean has no country.
                        String countryName = "";
                        if (scenicDetailBean.getCountry() != null) {
                            countryName = scenicDetailBean.getCountry().getName();
                        }
                        cartBean = new CartBean(String.valueOf(sp.getObj_id()), sp.getProduct_name(), "",
                                countryName, sp.getPic_url(),
                                sp.getPrice(),sp.getObj_type(),sp.getProduct_no());

                    }
                    Intent intent = new Intent(activity, CountOrderActivity.class);
                    ArrayList<CartBean> list = new ArrayList<>();
                    list.add(cartBean);
                    intent.putExtra("data", list);
                    activity.startActivity(intent);
                }

            }
        });
        if (!mWeixinPayDialog.isShowing() && !activity.isFinishing())
            mWeixinPayDialog.show();
    }

    /**
     * 购买
     *
     * @param goods
     * @param countryName
     */
    public void showWeixinPay(Good goods, String countryName) {
        // Only the goods are set on the shared dialog, so the scenic id, price and name from any
        // earlier setup remain on it.
        mWeixinPayDialog.setGoods(goods);
        mWeixinPayDialog.setListener(new WeixinPayDialog.OnEnterPayListener() {
            @Override
            public void onEnterPay(SalesPackage sp) {
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                } else {
                    mWeixinPayDialog.dismiss();
                    // The cart entry uses the package's fields with an empty city and picture and
                    // the countryName passed in.
                    CartBean cartBean = new CartBean(String.valueOf(sp.getObj_id()), sp.getProduct_name(), "",
                            countryName, "", sp.getPrice(), sp.getObj_type(),sp.getProduct_no());

                    Intent intent = new Intent(activity, CountOrderActivity.class);
                    ArrayList<CartBean> list = new ArrayList<>();
                    list.add(cartBean);
                    intent.putExtra("data", list);
                    activity.startActivity(intent);
                }

            }
        });
        if (!mWeixinPayDialog.isShowing() && !activity.isFinishing())
            mWeixinPayDialog.show();
    }

    /**
     * 支付成功向后台查询支付是否成功
     */

    public void checkPay(final String out_trade_no) {
        // The loading dialog shown here is dismissed in both callbacks; the trade number is
        // appended directly to the check URL.
        LoadingDialog.DShow(activity);
        String url=APIURL.URL_CHECK_WEIXIN_PAY()+out_trade_no;
        XLog.i("ycc","wwwxxxpa=="+url);
        JsonAbsRequest<BaseResponseBean> mRequest = new JsonAbsRequest<BaseResponseBean>(url) {
        };
        mRequest.setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                super.onSuccess(baseResponseBean, response);
                XLog.i("ycc", "zfffff111bbb" + response);
                LoadingDialog.DDismiss();
                // A null body is ignored here, unlike in checkPayCourse.
                if (baseResponseBean == null) {
                    return;
                }
                // On "1": ClearMyDataEvent and an OrderEvent(true) carrying the trade number are
                // posted, EventManager.updateMineNum is called, and the order list opens with "1"
                // unless opentype is the recharge type or WebActivity.isPayFromWeb is set, in
                // which case nothing more happens.
                if (baseResponseBean.getErrorCode().equals("1")) {
                    XLog.i("测试微信支付", baseResponseBean.toString());
                    ClearMyDataEvent event=new ClearMyDataEvent();
                    EventBus.getDefault().post(event);

                    OrderEvent orderEvent = new OrderEvent(true);
                    orderEvent.setOut_trade_no(out_trade_no);
                    EventBus.getDefault().post(orderEvent);
                    EventManager.updateMineNum();
                    if (opentype==PayOrderActivity.OPENTYPE_RECHARGE||WebActivity.isPayFromWeb){

                    }else {
                        OrderActivity.open(activity,"1");
                    }

                } else {
                    // Any other code only shows the server's message; no event is posted.
                    ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                super.onFailure(e, response);
                // The loading dialog shown at the start is dismissed on failure too.
                LoadingDialog.DDismiss();
                // The error is passed to BaseHttpManager.dealErrorResponse as the response's
                // string form.
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }
        });
        LiteHttpUtils.getInstance().executeAsync(mRequest);
    }
    /**
     * Queries the course order detail, appending ?id= only for a non-empty order_id; no loading
     * dialog is shown.
     */
    public void checkPayCourse(final String order_id) {
        String url=APIURL.URL_COURSE_ORDER_DETAIL();
        if (order_id!=null&&!order_id.equals("")){
            url=url+"?id="+order_id;
        }
        JsonAbsRequest<BaseResponseBean> getWeixinRequest = new JsonAbsRequest<BaseResponseBean>(url) {
        };

        getWeixinRequest.setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                super.onSuccess(baseResponseBean, response);
                XLog.i("ycc", "zfffff111bbb" + response);
                // A null body still opens OrderCourseActivity unless WebActivity.isPayFromWeb is
                // set. Code "1" also first posts an OrderEvent carrying MyApplication.out_code and
                // the given order_id and calls updateMineNum, and any other code shows the server
                // message.
                if (baseResponseBean==null){
                    if (WebActivity.isPayFromWeb){

                    }else{
                        OrderCourseActivity.open(activity);
                    }
                } else if (baseResponseBean.getErrorCode().equals("1")){
                    XLog.i("测试微信支付", baseResponseBean.toString());
                    OrderEvent orderEvent = new OrderEvent(true);
                    orderEvent.setOut_trade_no(MyApplication.out_code);
                    orderEvent.setOrder_id(order_id);
                    EventBus.getDefault().post(orderEvent);
                    EventManager.updateMineNum();
                    if (WebActivity.isPayFromWeb){

                    }else{
                        OrderCourseActivity.open(activity);
                    }
                } else {
                    ToastUtil.showLongToast(activity, baseResponseBean.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                super.onFailure(e, response);
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }
        });
        LiteHttpUtils.getInstance().executeAsync(getWeixinRequest);
    }

    /**
     * Single route by which pay and payCourse report a server-side failure to the caller.
     */
    private void sendMessage() {
        if (payInterface != null)
            payInterface.onFail();
    }

    /**
     * Told only about failures signalled by the server's reply, never about network failures.
     */
    public interface PayInterface {
        void onFail();
    }

    /**
     * Receives checkIsPay's parsed response, or null after a network failure.
     */
    public interface CheckPayListener{
        void onSuccess(CheckIsPayResponse checkIsPayResponse);
    }
    /**
     * 查询景点的支付状态
     */
    public void checkIsPay(String scenicId){
        // The URL is base + scenicId + "/pay_status/v2", with the access token sent in the body.
        String url=APIURL.URL_CHECK_PAY()+scenicId+"/pay_status/v2";
        CheckIsPayRequest  body=new CheckIsPayRequest(EncryptionManager.getAccessToken());
        JsonAbsRequest<CheckIsPayResponse> mRequest = new JsonAbsRequest<CheckIsPayResponse>(url,body) {
        };
        mRequest.setHttpListener(new HttpListener<CheckIsPayResponse>() {
            @Override
            public void onSuccess(CheckIsPayResponse checkIsPayResponse, Response<CheckIsPayResponse> response) {
                super.onSuccess(checkIsPayResponse, response);
                // Both outcomes reach checkPayListener.onSuccess: the parsed response here, and
                // null after dealErrorResponse in onFailure, so a listener must handle null.
                checkPayListener.onSuccess(checkIsPayResponse);
            }

            @Override
            public void onFailure(HttpException e, Response<CheckIsPayResponse> response) {
                super.onFailure(e, response);
                BaseHttpManager.dealErrorResponse(activity, response.toString());
                checkPayListener.onSuccess(null);
            }

        });
        LiteHttpUtils.getInstance().executeAsync(mRequest);
    }

    public DialogUtil getmDialogUtil() {
        return mDialogUtil;
    }

    /**
     * Replacing it changes the indicator that the scenic showWeixinPay shows and dismisses while
     * fetching detail.
     */
    public void setmDialogUtil(DialogUtil mDialogUtil) {
        this.mDialogUtil = mDialogUtil;
    }
}
