/*
 * Weibo share callback screen, with all behaviour inherited from the Umeng base class.
 */
package com.jalvino.thailandtong.view.activity.base;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
