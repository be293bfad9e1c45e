package com.jalvino.thailandtong.presenter.user;

/**
 * Kept by PayManager for the WeChat pay flow; the PayReq itself is built and sent in PayManager.
 */
public class WeixinPayManager {
}
