/*
 * Holds one exhibition's display data. Every field, the id included, is a read-only String, so the
 * id is kept as text and never parsed as a number.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * An exhibition of a museum.
 */
public class ShowBean implements Serializable {

    private String id;
    private String name;
    private String main_pic;
    private String tag;
    private String time_desc;
    private String exhibition_address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getTag() {
        return tag;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getExhibition_address() {
        return exhibition_address;
    }
}
