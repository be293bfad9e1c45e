/*
 * Holds the audio being played: its id, its parent's id, the audio url and an image url, each with
 * a getter and setter, all writable by Java serialization.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;

public class PlayingAudioBean implements Serializable {

    private int id;
    private int parentId;
    private String audioUrl;
    private String img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
