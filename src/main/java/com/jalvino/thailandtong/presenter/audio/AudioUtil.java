/*
 * Picks audio clips for a broadcast point according to the voice label the user last chose for a
 * given parent id, read from SharedPreference.
 */
package com.jalvino.thailandtong.presenter.audio;

import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.List;

public class AudioUtil {
    /**
     * Returns null for a null or empty list, and the only clip of a one-item list without reading
     * the preference. Otherwise it returns the first clip whose label equals the preference, or
     * else the first clip. Example: labels [a, b] with preference b give the second clip.
     */
    public static AudioBean getAudioBean(List<AudioBean> audios,int parentId) {
        AudioBean result = null;
        if(audios==null||audios.size()<=0){
            return result;
        }
        XLog.i("ycc","asdfafdll=111=");
        if (audios.size() == 1) {
            result = audios.get(0);
        } else {
            String audioType =SharedPreference.getUserPreferenceVoice(parentId);
            XLog.i("ycc","asdfafdll=="+audioType+"###"+parentId);

            for (AudioBean audio : audios) {
                if (audio.getLabel().equals(audioType)) {
                    result = audio;
                    break;
                }
            }
            if (result == null) {
                result = audios.get(0);
            }
        }
        return result;
    }

    /**
     * Returns the caller's own list, not a copy, reordered in place so the preferred clip comes
     * first. The break stops the loop right after the modification, before the iterator could
     * detect the change.
     */
    public static List<AudioBean> getAudioBeans(List<AudioBean> audios,int parentId) {
        List<AudioBean> result = null;
        if(audios==null||audios.size()<=0){
            return result;
        }
        XLog.i("ycc","asdfafdll=111=");
        result = audios;

        if (audios.size() > 1) {
            String audioType =SharedPreference.getUserPreferenceVoice(parentId);
            XLog.i("ycc","asdfafdll=="+audioType+"###"+parentId);

            // move the user's preferred voice to the front
            for (AudioBean audio : audios) {
                if (audio.getLabel().equals(audioType)) {
                    result.remove(audio);
                    result.add(0,audio);
                    break;
                }
            }
        }
        return result;
    }
}
