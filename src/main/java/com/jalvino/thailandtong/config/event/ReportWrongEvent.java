/*
 * Carries no data, and the instance itself is the whole message.
 */
package com.jalvino.thailandtong.config.event;

/**
 * Describe: 举报音频后播放下一个
 */

public class ReportWrongEvent {

    public ReportWrongEvent() {
    }
}
