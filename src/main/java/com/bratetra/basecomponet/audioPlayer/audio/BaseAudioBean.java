/*
 * Serializable holder of an audio id, name and URL with plain getters and setters and no
 * validation, meant to be extended since its fields are protected.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import java.io.Serializable;

public class BaseAudioBean implements Serializable {
    protected int id;  // 音频id
    protected String audioName; // 音频名称
    protected String url; // 音频地址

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

    /**
     * Name and URL are shown quoted, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "BaseAudioBean{" +
                "id=" + id +
                ", audioName='" + audioName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
