package com.jalvino.thailandtong.model.bean.response;

/**
 * 生成活动订单返回的类
 */
public class SignUpResponseBean extends BaseResponseBean {

}
