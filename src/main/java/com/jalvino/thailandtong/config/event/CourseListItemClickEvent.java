/*
 * Wraps one ChapterBean, the same bean type ChapterListenerEvent carries, and it stays null until
 * setBean runs.
 */
package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.ChapterBean;

/**
 * 课程内容点击事件
 */

public class CourseListItemClickEvent {

    ChapterBean bean;

    public ChapterBean getBean() {
        return bean;
    }

    public void setBean(ChapterBean bean) {
        this.bean = bean;
    }
}
