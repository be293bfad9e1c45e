/*
 * A fieldless event where the instance is the entire signal.
 */
package com.jalvino.thailandtong.config.event;

/**
 * Describe:  超时点击重试获取定位信息的事件;
 */

public class RetryEvent {

    public RetryEvent() {
    }
}
