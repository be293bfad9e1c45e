/*
 * Runs an Alipay payment away from the main thread, then turns the result into toasts, events and
 * follow-up steps. start launches a worker thread that calls PayTask.payV2. The result map is
 * passed to a Handler, and handleMessage reads the status: "9000" takes the success path and any
 * other status takes the cancel path. The activity and opentype given to the constructor are read
 * on both threads.
 */
package com.jalvino.thailandtong.presenter.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.model.bean.eventbean.RechargeEvent;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.presenter.user.PayResult;
import com.jalvino.thailandtong.view.activity.course.OrderCourseActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;
import com.bratetra.basecomponet.common.eventbean.ClearMyDataEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 支付宝支付
 */

public class AlipayManager implements IPay{

    private Activity activity;
    /**
     * Compared against PayOrderActivity's OPENTYPE constants to decide what follows a successful
     * payment.
     */
    private int opentype;



    public AlipayManager(Activity activity, int opentype) {
        this.activity =activity;
        this.opentype = opentype;
    }

    @Override
    public void start(final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread rather
        // than the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                String json = new Gson().toJson(result);

                Message msg = new Message();
                msg.obj = result;

                // 把支付结果交给主线程处理
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built without a Looper argument, this Handler binds to the looper of the thread that
     * constructs AlipayManager. The result handling shows toasts and can open an activity, so the
     * manager should be constructed on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            //重写handleMessage
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showLongToast(activity,"支付成功");
                // OrderEvent(true) is posted for every opentype except cart; a recharge therefore
                // posts both OrderEvent and RechargeEvent.
                if(opentype != PayOrderActivity.OPENTYPE_CART){
                    EventBus.getDefault().post(new OrderEvent(true));
                }

                if(opentype == PayOrderActivity.OPENTYPE_RECHARGE){
                    RechargeEvent rechargeEvent = new RechargeEvent();
                    rechargeEvent.setIsRecharge(true);
                    EventBus.getDefault().post(rechargeEvent);
                }else if(opentype == PayOrderActivity.OPENTYPE_COURSE){
                    //在线课堂
                    OrderCourseActivity.open(activity);
                }else {

                    // Every other opentype, cart included, ends here. checkPay receives
                    // MyApplication.out_code, so that field must already hold this order's code
                    // when the payment returns.
                    ClearMyDataEvent event = new ClearMyDataEvent();
                    event.setReloadData(false);
                    EventBus.getDefault().post(event);

                    PayManager pm = new PayManager(activity);
                    pm.checkPay(MyApplication.out_code);

                }
            } else {
                // Any status other than "9000" posts RechargeEvent(false) and OrderEvent(false),
                // whatever the opentype, and then calls EventManager.updateMineNum.
                RechargeEvent rechargeEvent = new RechargeEvent();
                rechargeEvent.setIsRecharge(false);
                EventBus.getDefault().post(rechargeEvent);
                ToastUtil.showLongToast(activity, "支付取消");
                EventBus.getDefault().post(new OrderEvent(false));
                EventManager.updateMineNum();
            }
        }
    };
}
