/*
 * Wraps one ChapterBean, and the field stays null until setBean stores one, so a reader should
 * check it before use.
 */
package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.ChapterBean;

/**
 * Describe:监听当前播放音频
 */
public class ChapterListenerEvent {
    ChapterBean bean;

    public ChapterBean getBean() {
        return bean;
    }

    public void setBean(ChapterBean bean) {
        this.bean = bean;
    }
}
