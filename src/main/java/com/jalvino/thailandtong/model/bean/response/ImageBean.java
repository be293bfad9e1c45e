/*
 * Holds one image URL string, null when absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
