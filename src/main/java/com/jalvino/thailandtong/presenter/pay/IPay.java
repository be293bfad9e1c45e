/*
 * Single-method contract that starts a payment from an order string.
 */
package com.jalvino.thailandtong.presenter.pay;

/**
 * 在线支付接口
 *
 */

public interface IPay {

    void start(String orderInfo);
}
