/*
 * Carries a playback code and the ExplainAudioBean it concerns. The code starts at 0, which
 * matches none of the constants until setCode is called.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;

/**
 * Playback state change posted by AudioService; code is one of the PLAY_ constants.
 */
public class AudioEvent {

    /**
     * Codes run from 1 to 5; compare against these constants rather than literal numbers.
     */
    public static final int PLAY_LOADING = 1;
    public static final int PLAY_PLAYING = 2;
    public static final int PLAY_PAUSE = 3;
    public static final int PLAY_END = 4;
    public static final int PLAY_ERROR = 5;
    private int code;
    private ExplainAudioBean explainAudioBean;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ExplainAudioBean getExplainAudioBean() {
        return explainAudioBean;
    }

    public void setExplainAudioBean(ExplainAudioBean explainAudioBean) {
        this.explainAudioBean = explainAudioBean;
    }
}
