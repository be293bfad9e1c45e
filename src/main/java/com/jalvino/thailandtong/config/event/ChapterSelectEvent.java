/*
 * Carries a chapter id as a String, plus a flag telling whether the selection came from a click.
 */
package com.jalvino.thailandtong.config.event;

/**
 * Describe:  选择其他章节音频播放事件;
 */

public class ChapterSelectEvent {
    String id;
    /**
     * Defaults to true, so only a sender selecting for some other reason needs to call
     * setFromClick(false).
     */
    boolean fromClick = true;

    public boolean isFromClick() {
        return fromClick;
    }

    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
