package com.jalvino.thailandtong.model.bean.response;

/**
 * The app's response envelope; the same as the base component's one.
 */
public class BaseResponseBean extends com.bratetra.basecomponet.umeng.BaseResponseBean {
}
