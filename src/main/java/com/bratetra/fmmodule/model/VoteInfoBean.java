/*
 * Holds vote data with an id and a title, both read-only.
 */
package com.bratetra.fmmodule.model;

import java.io.Serializable;

public class VoteInfoBean implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
