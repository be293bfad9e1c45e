/*
 * Carries a comment item bean, its list position and an int from value. The fields are
 * package-private, so classes in this package can also read them directly, and they start as null,
 * 0 and 0.
 */
package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;

public class CommentEvent {
    FmCommentItemBean bean;
    int position;//在评论列表中的位置
    int from;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FmCommentItemBean getBean() {
        return bean;
    }

    public void setBean(FmCommentItemBean bean) {
        this.bean = bean;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
