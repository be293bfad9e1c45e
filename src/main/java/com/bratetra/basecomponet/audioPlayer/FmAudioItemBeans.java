/*
 * Wraps a list of FmAudioItemBean in one Serializable holder, so the whole list can be stored or
 * passed as one object; the list starts empty.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmAudioItemBeans implements Serializable {
    public List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();

    public List<FmAudioItemBean> getFmAudioItemBeens() {
        return fmAudioItemBeens;
    }

    public void setFmAudioItemBeens(List<FmAudioItemBean> fmAudioItemBeens) {
        this.fmAudioItemBeens = fmAudioItemBeens;
    }
}
