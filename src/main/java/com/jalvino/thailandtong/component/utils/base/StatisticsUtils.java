package com.jalvino.thailandtong.component.utils.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticsUtils {


    /**
     * 带label的事件统计，当前不做处理
     *
     * @param mContext 上下文
     * @param id1      统计的工作
     */
    public static void statistics(Context mContext, String id1, String label1) {
    }

    /**
     * 只用简单的事件统计，不用传label参数
     *
     * @param mContext 上下文
     * @param id1      统计的工作
     */
    public static void statistics(Context mContext, String id1) {
        MobclickAgent.onEvent(mContext, id1);
    }

}
