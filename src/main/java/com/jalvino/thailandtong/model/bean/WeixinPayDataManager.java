package com.jalvino.thailandtong.model.bean;

/**
 * Holder of the WeChat pay data of a pay dialog.
 */
public class WeixinPayDataManager {
}
