/*
 * A feedback entry that nests replies of the same type in replys, forming a tree. position is the
 * only mutable field, set by callers and 0 until set.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the feedback thread with its replies.
 */
public class ReplyBean implements Serializable {

    private String option_value;
    private String reply;
    private String cdate;
    /**
     * replys may be null at any level, so code walking the tree must check each list.
     */
    private List<ReplyBean> replys;
    private int position;

    public String getOption_value() {
        return option_value;
    }

    public String getReply() {
        return reply;
    }

    public String getCdate() {
        return cdate;
    }

    public List<ReplyBean> getReplys() {
        return replys;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
