/*
 * Serializable value object holding an audio's id, name and URL, with getters, setters and a
 * toString that prints all three fields.
 */
package com.jalvino.thailandtong.presenter.audio;

import java.io.Serializable;

public class BaseAudioBean implements Serializable {
    /**
     * Fields are protected so subclasses can read and assign them directly.
     */
    protected int id;
    protected String audioName;
    protected String url;

    public int getId() {
        return id;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "BaseAudioBean{" +
                "id=" + id +
                ", audioName='" + audioName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }


}
