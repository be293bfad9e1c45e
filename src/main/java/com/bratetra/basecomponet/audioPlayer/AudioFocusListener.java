/*
 * Callback pair told when audio focus is gained or lost.
 */
package com.bratetra.basecomponet.audioPlayer;

/**
 * 音频焦点回调
 *
 */
public interface AudioFocusListener {
    void onGainedAudioFocus();

    void onLostAudioFocus();
}
