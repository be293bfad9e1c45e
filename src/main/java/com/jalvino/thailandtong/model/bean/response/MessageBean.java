/*
 * A message item: name, main picture, link and creation time, all strings; create_time is text, so
 * any date handling is up to callers.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String name;
    private String main_pic;
    private String link;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getLink() {
        return link;
    }

    public String getCreate_time() {
        return create_time;
    }
}
