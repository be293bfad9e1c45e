/*
 * Serializable holder for one recognition result: intros, scenic and spot identifiers, audio
 * details, pictures, share info and flags, all reached through plain accessors. Four identifier
 * getters replace a null or empty value with "-1", so callers of those never get null; every other
 * getter returns its field as stored. Serializing a filled pics list or a set share_info needs
 * PicBean and ShareInfoAll to be Serializable too, because Java serialization follows object
 * fields.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 识别结果
 */
public class RecognizeResultBean implements Serializable {

    private String intro;

    private String name;

    private String scenic_id;

    private String scenic_name;

    private String extend_scenic_id;

    private String scenic_spot_id;


    private String scenic_bspot_id;

    private String biz_code;

    public String getShort_intro() {
        return short_intro;
    }

    public void setShort_intro(String short_intro) {
        this.short_intro = short_intro;
    }

    private String short_intro;

    private String audio_url;

    private String weibo_short_intro;

    private String extend_spot_id;

    public String getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(String biz_code) {
        this.biz_code = biz_code;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getWeibo_short_intro() {
        return weibo_short_intro;
    }

    public void setWeibo_short_intro(String weibo_short_intro) {
        this.weibo_short_intro = weibo_short_intro;
    }

    /**
     * Unlike the scenic identifier getters, this one has no "-1" fallback and can return null or
     * an empty string.
     */
    public String getExtend_spot_id() {
        return extend_spot_id;
    }

    public void setExtend_spot_id(String extend_spot_id) {
        this.extend_spot_id = extend_spot_id;
    }

    /**
     * A null or "" scenic_id reads as "-1", while "12" stays "12". A blank value such as " " is
     * not empty, so it is returned unchanged.
     */
    public String getScenic_id() {
        return scenic_id != null && !scenic_id.equals("") ? scenic_id : "-1";
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    /**
     * Applies the same null-or-empty-to-"-1" fallback as getScenic_id.
     */
    public String getExtend_scenic_id() {
        return extend_scenic_id != null && !extend_scenic_id.equals("") ? extend_scenic_id : "-1";
    }

    public void setExtend_scenic_id(String extend_scenic_id) {
        this.extend_scenic_id = extend_scenic_id;
    }

    /**
     * Falls back to "-1" when the value is null or empty, like the other scenic identifiers.
     */
    public String getScenic_spot_id() {
        return scenic_spot_id != null && !scenic_spot_id.equals("") ? scenic_spot_id : "-1";
    }

    public void setScenic_spot_id(String scenic_spot_id) {
        this.scenic_spot_id = scenic_spot_id;
    }

    /**
     * Falls back to "-1" when the value is null or empty, so an unset big-spot id never reaches
     * callers as null.
     */
    public String getScenic_bspot_id() {
        return scenic_bspot_id != null && !scenic_bspot_id.equals("") ? scenic_bspot_id : "-1";
    }

    public void setScenic_bspot_id(String scenic_bspot_id) {
        this.scenic_bspot_id = scenic_bspot_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    private String preview_url;

    private String audio_time_str;

    private String audio_size;

    private String audio_size_str;

    private String is_purchased;

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }

    /**
     * The field is public as well as behind accessors, so code can replace it without calling
     * setShare_info.
     */
    public ShareInfoAll share_info;


    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getAudio_time_str() {
        return audio_time_str;
    }

    public void setAudio_time_str(String audio_time_str) {
        this.audio_time_str = audio_time_str;
    }

    public String getAudio_size() {
        return audio_size;
    }

    public void setAudio_size(String audio_size) {
        this.audio_size = audio_size;
    }

    public String getAudio_size_str() {
        return audio_size_str;
    }

    public void setAudio_size_str(String audio_size_str) {
        this.audio_size_str = audio_size_str;
    }

    public String getIs_purchased() {
        return is_purchased;
    }

    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    /**
     * Starts as an empty list, so getPics is non-null until setPics(null). setPics stores the
     * given list itself, so later changes to that list show here.
     */
    private ArrayList<PicBean> pics = new ArrayList<>();
    /**
     * Package-private, so classes in this package can write it directly; it reads 0 until set.
     */
    int position;

    public ArrayList<PicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<PicBean> pics) {
        this.pics = pics;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Public like share_info, so it can be set without going through setIs_museum_online.
     */
    public String is_museum_online;

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }
}
