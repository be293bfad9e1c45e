/*
 * Holds one public boolean set by the constructor, which code can still overwrite directly
 * afterwards.
 */
package com.jalvino.thailandtong.model.bean;

public class NewVersionEvent {
    public boolean isShowTip; //是否显示红点

    public NewVersionEvent(boolean bool){
        isShowTip = bool;
    }
}
