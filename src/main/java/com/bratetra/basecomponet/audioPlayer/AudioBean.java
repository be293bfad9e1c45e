/*
 * Serializable bean for one audio entry, with an id, a label, a URL, a count kept as text, and
 * playing, played and alert flags, all set through plain setters.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;

public class AudioBean implements Serializable {
    private int audio_id;
    private String lable;
    /**
     * Starts empty, but setAudio_url may still store null, which getAudio_url turns back into an
     * empty string.
     */
    private String audio_url = "";
    private boolean is_playing;
    private boolean is_played = false;// 是否已经播放结束
    private boolean is_alert = false;// 批注是否已读
    private String audio_count;

    public AudioBean() {
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    /**
     * Both setLable and setLabel write the same lable field, which getLabel reads back.
     */
    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public String getLabel() {
        return lable;
    }

    public boolean is_alert() {
        return is_alert;
    }

    public void setIs_alert(boolean is_alert) {
        this.is_alert = is_alert;
    }

    /**
     * Replaces a null URL with an empty string and stores it, so later calls and toString see the
     * empty string too.
     */
    public String getAudio_url() {
        // 避免音频地址为空
        if (audio_url == null)
            audio_url = "";
        return audio_url;
    }

    public String getAudio_count() {
        return audio_count;
    }

    public void setLabel(String label) {
        this.lable = label;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setAudio_count(String audio_count) {
        this.audio_count = audio_count;
    }

    public boolean is_playing() {
        return is_playing;
    }

    public void setIs_played(boolean is_played) {
        this.is_played = is_played;
    }

    public boolean is_played() {
        return is_played;
    }

    public void setIs_playing(boolean is_playing) {
        this.is_playing = is_playing;
    }

    /**
     * Leaves out the id and the three flags, and prints the URL field directly, so it can show
     * null if a null was set and getAudio_url has not run since.
     */
    @Override
    public String toString() {
        return "AudioBean{" +
                "label='" + lable + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", audio_count='" + audio_count + '\'' +
                '}';
    }
}
