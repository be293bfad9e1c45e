/*
 * Holds an id and title pair, both read-only Strings.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class TagsBean implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
