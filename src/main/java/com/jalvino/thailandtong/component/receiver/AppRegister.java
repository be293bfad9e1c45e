/*
 * Registers this app with the WeChat SDK whenever the broadcast arrives, then logs that
 * registration ran; no intent data is read.
 */
package com.jalvino.thailandtong.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    /**
     收到广播后将该app注册到微信
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null second argument means no app ID is bound at creation, so registerApp below
        // supplies it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        XLog.i("测试微信支付","已经执行注册到微信操作");

    }
}
