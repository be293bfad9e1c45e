/*
 * Holds one comment with an int id and type, its text and its creation time as a string; all
 * fields are read-only.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * One of the user's own comments.
 */
public class CommentsEntity implements Serializable {

    private int id;
    private int type;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
