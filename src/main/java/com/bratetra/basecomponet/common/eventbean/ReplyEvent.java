/*
 * Describes what a reply points to: a nickname and a reply comment id, an int from code, and an
 * object id and main object type id. Receivers read these through getters, although from, obj_id
 * and main_obj_type_id are also reachable within the package.
 */
package com.bratetra.basecomponet.common.eventbean;

public class ReplyEvent {
    /**
     * nickname and reply_comment_id start null, while obj_id and main_obj_type_id start as empty
     * strings. Only the first two need a null check when unset.
     */
    private String nickname;
    private String reply_comment_id;
    int from;
    String obj_id = "";
    String main_obj_type_id = "";


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(String reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getMain_obj_type_id() {
        return main_obj_type_id;
    }

    public void setMain_obj_type_id(String main_obj_type_id) {
        this.main_obj_type_id = main_obj_type_id;
    }
}
