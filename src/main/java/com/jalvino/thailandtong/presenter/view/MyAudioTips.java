/*
 * Warns the user with a long toast when the device's current volume, as read through
 * MyAudioManager, is low.
 */
package com.jalvino.thailandtong.presenter.view;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.MyAudioManager;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.core.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:音源提示
 */

public class MyAudioTips {
    private MyAudioManager myAudioManager;
    public static List<String> idList = new ArrayList<>();
    private String id;
    private Activity activity;


    public MyAudioTips(Activity activity) {
        this.activity = activity;
        myAudioManager = new MyAudioManager(activity);
    }

    /**
     * The shared static Constants.hasShowVolumeToast flag is set before the toast, so once it is
     * true later calls on any instance skip the warning. For example, a volume of 0.2 on the first
     * call shows the toast, while 0.35 or more never does.
     */
    public void voiceTips() {
        if(!Constants.hasShowVolumeToast && myAudioManager.getCurrentVolume()<0.35){
            Constants.hasShowVolumeToast = true;
            ToastUtil.showLongToast(activity, R.string.voice_low);
        }
    }
}
