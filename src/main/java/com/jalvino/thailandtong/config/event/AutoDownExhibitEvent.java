/*
 * Carries one int id, which stays 0 until setId assigns a value.
 */
package com.jalvino.thailandtong.config.event;

/**
 * 功能描述：自动下载示例数据
 */

public class AutoDownExhibitEvent {
    int id ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
