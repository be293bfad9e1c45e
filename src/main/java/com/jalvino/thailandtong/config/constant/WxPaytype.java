/*
 * String codes naming three payment purposes: tickets or country packages, recharge, and course
 * study.
 */
package com.jalvino.thailandtong.config.constant;

public class WxPaytype {
    /** 门票或买国家包 */
    public static String BUYSCENICORCOUNTRY = "1";
    /** 充值 */
    public static String RECHARGE = "2";
    //课程学习
    public static String PAY_COURSE = "3";
}
