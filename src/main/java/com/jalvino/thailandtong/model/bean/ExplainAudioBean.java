/*
 * A Serializable record of one explanation audio item, holding its name, intro, icon and audio
 * URLs, the broadcast, spot, scenic and parent ids, a type code, and playback duration and
 * position. Both constructors fill the descriptive fields. parentId, duration and position are set
 * only later through setters, and the favourite flag is set only by the longer constructor.
 */
package com.jalvino.thailandtong.model.bean;

import java.io.Serializable;

public class ExplainAudioBean implements Serializable {

    private String name;
    private String intro;
    private String iconUrl;
    private String audioUrl;
    private int broadcastId;
    private int type;
    private int scenicId;
    private int spotId;
    private int parentId;
    private int duration;
    private int position;
    /**
     * Starts as false and changes only through the ten-argument constructor, since no setter
     * touches it.
     */
    private boolean isFavor = false;

    /**
     * The longer constructor also sets the favourite flag, while parentId, duration and position
     * stay 0. Callers must note the argument order, because spotId comes before scenicId, and
     * swapping them compiles silently since both are ints.
     */
    public ExplainAudioBean(int id, String name, String intro, String iconUrl, String audioUrl, int broadcastId, int spotId, int scenicId, int type, boolean isFavor){
        this.name = name;
        this.intro = intro;
        this.iconUrl = iconUrl;
        this.audioUrl = audioUrl;
        this.broadcastId = broadcastId;
        this.spotId = spotId;
        this.scenicId = scenicId;
        this.type = type;
        this.isFavor = isFavor;

    }

    /**
     * Same field mapping as the longer constructor, with the same spotId-before-scenicId order,
     * but it leaves isFavor false.
     */
    public ExplainAudioBean(String name, String intro, String iconUrl, String audioUrl, int broadcastId, int spotId, int scenicId, int type){
        this.name = name;
        this.intro = intro;
        this.iconUrl = iconUrl;
        this.audioUrl = audioUrl;
        this.broadcastId = broadcastId;
        this.spotId = spotId;
        this.scenicId = scenicId;
        this.type = type;

    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSpotId(int spotId) {
        this.spotId = spotId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null icon URL is returned as an empty string, so callers can pass it on directly.
     * getAudioUrl, getName and getIntro return their fields as stored, null included.
     */
    public String getIconUrl(){
        return iconUrl == null ? "" : iconUrl;
    }

    public String getAudioUrl(){
        return audioUrl;
    }

    public int getBroadcastId(){
        return broadcastId;
    }

    public int getSpotId(){
        return spotId;
    }

    public int getScenicId(){
        return scenicId;
    }

    public int getType(){
        return type;
    }

    public String getName(){
        return name;
    }

    public String getIntro(){
        return intro;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
