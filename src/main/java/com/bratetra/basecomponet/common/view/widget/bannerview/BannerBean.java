/*
 * Holds a banner's image URL, title and link URL as a Serializable bean, read only through its
 * getters.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String img_url;
    private String title;
    private String url;

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
