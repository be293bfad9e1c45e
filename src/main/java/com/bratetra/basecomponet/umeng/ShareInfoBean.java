/*
 * Holds share content: title, description, icon, URL and audio. Only url has a setter, so it alone
 * can be replaced after the object is built.
 */
package com.bratetra.basecomponet.umeng;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {

    private String title;
    private String desc;
    private String icon;
    private String url;
    private String audio;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudio() {
        return audio;
    }
}
