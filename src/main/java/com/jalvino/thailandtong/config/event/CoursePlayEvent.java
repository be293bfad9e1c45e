/*
 * Carries one course id as a String, which is null until setId is called.
 */
package com.jalvino.thailandtong.config.event;

/**
 * 课程支付成功后的事件
 */

public class CoursePlayEvent {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
