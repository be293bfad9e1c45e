/*
 * A news item with name, main picture, page URL and audio reference, all strings that stay null
 * when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class NewsBean implements Serializable {

    private String name;
    private String main_pic;
    private String page_url;
    private String audio;

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getAudio() {
        return audio;
    }
}
