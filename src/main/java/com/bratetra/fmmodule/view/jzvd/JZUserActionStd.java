/*
 * Adds three click action codes, 101 to 103, to JZUserAction.
 */
package com.bratetra.fmmodule.view.jzvd;

public interface JZUserActionStd extends cn.jzvd.JZUserAction {

    /*定义动作常量*/
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG = 103;
}
