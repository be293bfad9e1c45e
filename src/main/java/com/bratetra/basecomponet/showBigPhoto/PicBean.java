/*
 * A serializable picture entry, so PhotoDetailActivity can pass a list of them in an intent and
 * show name and pic_url.
 */
package com.bratetra.basecomponet.showBigPhoto;

import java.io.Serializable;

public class PicBean implements Serializable {

    private String name;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
