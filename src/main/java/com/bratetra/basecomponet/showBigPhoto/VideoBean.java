/*
 * A serializable video entry with a name, a picture URL and vod_url, readable only through
 * getters.
 */
package com.bratetra.basecomponet.showBigPhoto;

import java.io.Serializable;

public class VideoBean implements Serializable {

    private String name;
    private String pic_url;
    private String vod_url;

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getVod_url() {
        return vod_url;
    }
}
