/*
 * Serializable audio item: URL, count, label and id, plus three boolean flags (playing, played,
 * alert) with their own readers and writers.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class AudioBean implements Serializable {

    /**
     * Starts empty; setAudio_url can store null, which getAudio_url turns back into an empty
     * string and saves.
     */
    private String audio_url = "";

    private String audio_count;
    /**
     * The field is spelled lable; setLable and setLabel both write it, and getLabel reads it.
     */
    private String lable;
    private boolean is_playing;

    private boolean is_played = false;

    private boolean is_alert = false;

    private int audio_id;

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public String getLabel() {
        return lable;
    }

    public boolean is_alert(){
        return is_alert;
    }

    public void setIs_alert(boolean is_alert) {
        this.is_alert = is_alert;
    }
    public String getAudio_url() {
        if (audio_url == null) {
            audio_url = "";
        }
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
     * Prints only label, URL and count; id and the three flags are left out, and a null URL prints
     * as null unless getAudio_url ran first.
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
