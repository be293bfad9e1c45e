/*
 * Adds only plain fields with getters and setters to MediaPlayer; no playback method is
 * overridden.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import android.media.MediaPlayer;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;

/**
 * The MediaPlayer the audio service plays through, remembering what it is playing: the audio
 * url, its name and picture, its type and the scenic, spot and broadcast it belongs to.
 */
public class SMMediaPlayer extends MediaPlayer {

    /**
     * Kept by reference, separately from the name, image and url fields below, which are not read
     * from it.
     */
    private ExplainAudioBean explainAudioBean;
    /**
     * Nothing here ties url to the data source set on the player, so the two agree only when the
     * caller sets both.
     */
    private String url;
    private String name;
    private String image_url;
    /**
     * type, scenic_id, spot_id and broadcastId are stored as given and stay 0 until set.
     */
    private int type;
    private int scenic_id;
    private int spot_id;
    private int broadcastId;

    public ExplainAudioBean getExplainAudioBean() {
        return explainAudioBean;
    }

    public void setExplainAudioBean(ExplainAudioBean explainAudioBean) {
        this.explainAudioBean = explainAudioBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(int scenic_id) {
        this.scenic_id = scenic_id;
    }

    public int getSpot_id() {
        return spot_id;
    }

    public void setSpot_id(int spot_id) {
        this.spot_id = spot_id;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }
}
