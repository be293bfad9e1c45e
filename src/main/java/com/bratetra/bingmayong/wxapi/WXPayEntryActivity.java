/*
 * Receives WeChat payment results and turns each outcome into app events, toasts and server-side
 * checks. onCreate and onNewIntent both pass the launching intent to the IWXAPI, which reports
 * back through onResp. onResp branches on the app-wide MyApplication.wx_paytype to choose
 * recharge, course purchase or generic order handling. It reads the shared MyApplication.out_code
 * or order_id, which must be set before payment starts. The activity finishes itself on recharge
 * success, on error, cancel and unknown codes, and when onEventMainThread gets an OrderEvent whose
 * pay flag is true.
 */
package com.bratetra.bingmayong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.config.constant.WxPaytype;
import com.jalvino.thailandtong.model.bean.eventbean.RechargeEvent;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created once in onCreate and reused by onNewIntent, so every later intent goes through the
     * same handler.
     */
    private IWXAPI api;//微信支付api
    /**
     * Kept so toasts and PayManager get this activity as their context, including the toast shown
     * after finish() in the cancel branch.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;

        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        // Hands the intent to the SDK, which calls onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest payment
        // result, not the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        XLog.i("测试微信支付++", baseResp.toString());
        if (MyApplication.wx_paytype.equals(WxPaytype.RECHARGE)){//充值
            XLog.i("ycc","wxxxxcheckpay");
        }
        // Only type 5, which the code marks as the payment-result callback, is handled; other
        // response types are logged and ignored.
        if (baseResp.getType() == 5) {//支付结果回调
            switch (baseResp.errCode) {
                case 0://支付成功
                    // Recharge success posts a RechargeEvent tagged with the shared out_code so
                    // listeners can match the trade, then closes.
                    if (MyApplication.wx_paytype.equals(WxPaytype.RECHARGE)) {
                        RechargeEvent rechargeEvent = new RechargeEvent();
                        rechargeEvent.setIsRecharge(true);
                        rechargeEvent.setOut_trade_no(MyApplication.out_code);
                        EventBus.getDefault().post(rechargeEvent);
                        ToastUtil.showLongToast(activity, "充值成功");
                        finish();
                    } else if (MyApplication.wx_paytype.equals(WxPaytype.PAY_COURSE)) {
                        PayManager payManager=new PayManager(activity);
                        payManager.checkPayCourse(MyApplication.order_id);
                    } else {
                        // Any other pay type first posts a ClearMyDataEvent with reloadData false,
                        // then asks PayManager to verify using out_code; the activity stays open.
                        ClearMyDataEvent event = new ClearMyDataEvent();//支付成功后刷新订单列表
                        event.setReloadData(false);
                        EventBus.getDefault().post(event);
                        PayManager payManager=new PayManager(activity);
                        payManager.checkPay(MyApplication.out_code);
                    }
                    break;
                case -1://错误
                    ToastUtil.showLongToast(activity, "支付错误");
                    finish();
                    break;
                case -2://用户取消
                    // Cancel posts OrderEvent(false) and refreshes the mine counters. That event
                    // has pay false, so onEventMainThread here does not react to it.
                    EventBus.getDefault().post(new OrderEvent(false));
                    EventManager.updateMineNum();
                    finish();
                    ToastUtil.showLongToast(activity, "支付取消");
                    break;
                default:
                    ToastUtil.showLongToast(activity, "未知错误");
                    finish();
                    break;
            }

        }
    }

    /**
     * Closes only for OrderEvent instances whose getPay() is true; false events are ignored.
     */
    public void onEventMainThread(OrderEvent payBean) {
        if (payBean.getPay()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
