/*
 * Factory that maps a pay type to an IPay. Only PayManager.PAYTYPE_ALIPAY yields an AlipayManager;
 * every other type returns null, so callers must check for null before calling start.
 */
package com.jalvino.thailandtong.presenter.pay;

import android.app.Activity;

import com.jalvino.thailandtong.presenter.user.PayManager;

/**
 * 支付创建工厂类
 */

public class PayBuilder {

    public static IPay getObj(Activity activity, int pay_type, int opentype){
        if (pay_type == PayManager.PAYTYPE_ALIPAY){
            //支付宝支付方式创建实例化对象
            IPay pay = new AlipayManager(activity, opentype);
            return  pay;
        }
        else{
            return null;
        }
    }

}
