/*
 * Reports the music stream's volume as a fraction of its maximum, reading both values fresh from
 * the system AudioManager on each call.
 */
package com.jalvino.thailandtong.presenter.user;

import android.content.Context;
import android.media.AudioManager;

import com.bratetra.basecomponet.common.utils.data.XLog;

public class MyAudioManager {
    private Context mContext ;
    public MyAudioManager(Context context){
        this.mContext = context;
    }
    /**
     * 获取媒体播放音量的当前值
     * @return
     */
    public double getCurrentVolume() {
        //获取音频管理者管理音乐播放的所有音频的对象
        AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        //获取音乐播放的最大音量值
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //获取音乐播放的当前音量值
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Casting both values to double avoids integer division. A volume of 5 out of a maximum of
        // 15 gives 0.333 rather than 0, and full volume gives 1.0.
        double currentvo = (double)currentVolume/(double)maxVolume;

        XLog.i("ycc","currentvo==" + maxVolume + "###" + currentVolume + "###" +currentvo );

        return currentvo;
    }

}
