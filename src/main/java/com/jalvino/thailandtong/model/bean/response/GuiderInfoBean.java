/*
 * Read-only guider profile: identity, images, slogan and tips, counters, certification flag,
 * follow state, tags and share data, exposed through getters only.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.umeng.ShareInfoAll;
import java.io.Serializable;
import java.util.List;

/**
 * A guider's profile.
 */
public class GuiderInfoBean implements Serializable {

    private String uid;
    private String nickname;
    private String avatar_url;
    private String default_bg;
    private String type;
    private String guider_slogan;
    private String guider_tips;
    /**
     * Counts such as fans_num and listen_cnt are kept as strings, so callers must parse them
     * before doing arithmetic.
     */
    private String fans_num;
    private String listen_cnt;
    /**
     * is_certificated is a string while is_following is an int; an absent is_following reads 0.
     */
    private String is_certificated;
    private int is_following;
    private List<TagsBean> tags;
    /**
     * Serializing this bean also serializes share_info and tags, so their types must be
     * serializable for that to succeed.
     */
    private ShareInfoAll share_info;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDefault_bg() {
        return default_bg;
    }

    public String getType() {
        return type;
    }

    public String getGuider_slogan() {
        return guider_slogan;
    }

    public String getGuider_tips() {
        return guider_tips;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getListen_cnt() {
        return listen_cnt;
    }

    public String getIs_certificated() {
        return is_certificated;
    }

    public int getIs_following() {
        return is_following;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public ShareInfoAll getShare_info() {
        return share_info;
    }
}
