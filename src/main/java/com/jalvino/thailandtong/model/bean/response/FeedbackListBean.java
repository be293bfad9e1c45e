/*
 * Holds one sent feedback with its date, a reply flag and the reply text, all read-only strings.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A feedback the user sent, with the reply when there is one.
 */
public class FeedbackListBean implements Serializable {

    private String content;
    private String cdate;
    /**
     * A string, not a boolean, so a reply check compares text.
     */
    private String is_replied;
    private String reply_content;

    public String getContent() {
        return content;
    }

    public String getCdate() {
        return cdate;
    }

    public String getIs_replied() {
        return is_replied;
    }

    public String getReply_content() {
        return reply_content;
    }
}
