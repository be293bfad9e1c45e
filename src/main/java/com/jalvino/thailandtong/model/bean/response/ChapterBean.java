/*
 * Holds one course chapter: its texts, media type and link, audio id and size, duration, clicks,
 * trial flag and images, plus a selected flag. The other values are read-only strings; selected is
 * the one field with a setter.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of a course, with its audio or video.
 */
public class ChapterBean implements Serializable {

    private String id;
    private String title;
    private String brief;
    private String media_type;
    private String media_url;
    private String audio_id;
    private String audio_size;
    private String duration;
    private String clicks;
    /**
     * A string, not a boolean, so a trial check compares text.
     */
    private String is_trial;
    /**
     * Starts as an empty list rather than null, so a chapter built without images returns an empty
     * list.
     */
    private List<ImageBean> imgs = new ArrayList<>();
    /**
     * Not part of the media values; false until setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getAudio_size() {
        return audio_size;
    }

    public String getDuration() {
        return duration;
    }

    public String getClicks() {
        return clicks;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
