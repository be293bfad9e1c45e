/*
 * Holds a list of PlayingAudioBean in one Serializable wrapper; the list starts empty, is public,
 * and can be swapped whole through the setter.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayingAudioList implements Serializable {
    public List<PlayingAudioBean> audioPlayList = new ArrayList<>();

    public List<PlayingAudioBean> getAudioPlayList() {
        return audioPlayList;
    }

    public void setAudioPlayList(List<PlayingAudioBean> audioPlayList) {
        this.audioPlayList = audioPlayList;
    }
}
