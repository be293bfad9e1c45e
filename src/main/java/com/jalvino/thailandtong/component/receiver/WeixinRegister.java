/*
 * Registers this app with the WeChat SDK each time the broadcast arrives. It ignores the intent
 * and logs nothing.
 */
package com.jalvino.thailandtong.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinRegister extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        // Registration runs again on every broadcast received.
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }
}
