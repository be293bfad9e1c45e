/*
 * Carries one ScenicDetailBean from sender to receiver, and getScenicDetailBean returns null if
 * the sender never called the setter.
 */
package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

/**
 * 功能描述：锁定景点按钮被点击事件
 */

public class LockSpotClickEvent {

    ScenicDetailBean scenicDetailBean;

    public ScenicDetailBean getScenicDetailBean() {
        return scenicDetailBean;
    }

    public void setScenicDetailBean(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
    }
}
