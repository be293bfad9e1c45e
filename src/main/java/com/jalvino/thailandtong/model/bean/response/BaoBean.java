/*
 * Holds a treasure's texts, its cover, small and big image links, an audio link with its length
 * and a date; every field is read-only, and all are strings except the DateBean date.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * One treasure of the treasure calendar.
 */
public class BaoBean implements Serializable {

    private String title;
    private String name;
    private String dynasty;
    private String museum;
    private String content;
    /**
     * Three image links are kept apart: cover, small and big.
     */
    private String cover_img;
    private String small_img;
    private String big_img;
    private String audio_url;
    /**
     * Kept as a string, so any arithmetic on the audio length needs parsing first.
     */
    private String audio_time;
    private DateBean date;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getMuseum() {
        return museum;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public DateBean getDate() {
        return date;
    }
}
