// Stand-in for the Umeng share SDK's UMusic: a piece of music to share.
package com.umeng.socialize.media;

public class UMusic {
    private final String musicUrl;
    private String title;
    private String description;
    private String targetUrl;
    private UMImage thumb;

    public UMusic(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
