/*
 * Holds one comment as a list shows it: its author's nickname and header image, text, creation
 * date, upvote state, the object it was written on, the main object and subject it belongs to, and
 * its replies. Replies are FmCommentItemBean themselves, so one instance can carry a whole tree of
 * comments. Only the upvote count, is_upvote and position can change after creation; the other
 * fields have no setters here.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;
import java.util.ArrayList;

public class FmCommentItemBean implements Serializable {

    private String id;
    private String nickname;
    private String headerimg;
    private String content;
    private String cdate;
    /**
     * Kept as text, not a number, so raising or lowering the count means parsing and formatting it
     * in the caller.
     */
    private String upvote_cnt;
    /**
     * An int flag kept beside the count; setIs_upvote and setUpvote_cnt are separate, so a caller
     * changing one must change the other itself.
     */
    private int is_upvote;
    private String obj_id;
    private String obj_type_id;
    private String obj_title;
    private String obj_nickname;
    private String reply_comment_id;
    private String main_obj_type_id;
    private String main_obj_title;
    private FmAudioItemBean main_obj;
    private Subject subject;
    /**
     * Each reply has the same shape, including its own replys list; getReplys returns the stored
     * list itself, so changes made through it show in this object.
     */
    private ArrayList<FmCommentItemBean> replys;
    private int position;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public String getContent() {
        return content;
    }

    public String getCdate() {
        return cdate;
    }

    public String getUpvote_cnt() {
        return upvote_cnt;
    }

    public void setUpvote_cnt(String upvote_cnt) {
        this.upvote_cnt = upvote_cnt;
    }

    public int getIs_upvote() {
        return is_upvote;
    }

    public void setIs_upvote(int is_upvote) {
        this.is_upvote = is_upvote;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_type_id() {
        return obj_type_id;
    }

    public String getObj_title() {
        return obj_title;
    }

    public String getObj_nickname() {
        return obj_nickname;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public String getMain_obj_type_id() {
        return main_obj_type_id;
    }

    public String getMain_obj_title() {
        return main_obj_title;
    }

    public FmAudioItemBean getMain_obj() {
        return main_obj;
    }

    public Subject getSubject() {
        return subject;
    }

    public ArrayList<FmCommentItemBean> getReplys() {
        return replys;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * An object id, title and url, all read-only here.
     */
    public static class Subject implements Serializable {

        private String obj_id;
        private String obj_title;
        private String url;

        public String getObj_id() {
            return obj_id;
        }

        public String getObj_title() {
            return obj_title;
        }

        public String getUrl() {
            return url;
        }
    }
}
