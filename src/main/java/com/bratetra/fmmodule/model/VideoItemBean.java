/*
 * Holds a video list entry with a title, a thumbnail URL and a video URL, each with a getter and a
 * setter.
 */
package com.bratetra.fmmodule.model;

import java.io.Serializable;

public class VideoItemBean implements Serializable {

    private String title;
    private String video_thumb;
    private String video_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
