/*
 * Records one int tab type, which stays 0 until setType assigns a value.
 */
package com.jalvino.thailandtong.config.event;

/**
 * 功能描述：当前点击首页Tab选项情况记录
 */

public class TabClickEvent {

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
