/*
 * Holds one entry's data as a mutable, serializable bean. It stores identifying text, counts and
 * times kept as strings, and flags kept as ints or a boolean. Nested beans carry guider, parent
 * scenic, product, share, zip and map-center data, and lists carry spots, broadcast points and
 * tags. Nothing here parses or validates: each getter returns the stored reference and each setter
 * overwrites it. Java serialization of an instance succeeds only if every non-null object it
 * references is itself serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.download.bean.ZipInfoBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuiderBean implements Serializable {
    /**
     * A primitive flag, so it reads false until setUnlock(true) is called and, unlike most fields
     * here, can never be null.
     */
    private boolean unlock;
    /**
     * Fields without a modifier are package-private, so classes in this package can read or write
     * them directly and bypass the accessors. share_info is public and reachable from anywhere.
     */
    String id;
    /**
     * Kept as an int rather than a boolean. This class gives no meaning to particular values, and
     * an unset value reads as 0.
     */
    int is_official;
    String name;
    String recommend_play_time;
    GuiderInfoBean guider_info;
    ScenicDetailBean parent_scenic_info;
    /**
     * These counts, times and the rank are Strings, so the source's text passes through unchanged.
     * Callers that do arithmetic must parse them and handle null or non-numeric text.
     */
    String bpots_cnt;
    String audio_total_time;
    String listen_cnt;
    String vote_rank;
    String map_pic;
    /**
     * An int like is_official, reading 0 until set.
     */
    int has_fav;
    GoodInfo product_info;
    public ShareInfoAll share_info;

    private CenterPointBean center_point;
    private int map_type;
    String short_intro;

    public String getShort_intro() {
        return short_intro;
    }

    public void setShort_intro(String short_intro) {
        this.short_intro = short_intro;
    }

    public int getMap_type() {
        return map_type;
    }

    public void setMap_type(int map_type) {
        this.map_type = map_type;
    }

    /**
     * A single broadcast point, kept apart from the broadCastPointBeans list. The two are
     * independent, so setting one does not change the other.
     */
    private BroadCastPointBean intro_broadcast_point;

    public BroadCastPointBean getIntro_broadcast_point() {
        return intro_broadcast_point;
    }

    public void setIntro_broadcast_point(BroadCastPointBean intro_broadcast_point) {
        this.intro_broadcast_point = intro_broadcast_point;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public CenterPointBean getCenter_point() {
        return center_point;
    }

    public void setCenter_point(CenterPointBean center_point) {
        this.center_point = center_point;
    }

    public int getHas_fav() {
        return has_fav;
    }

    public void setHas_fav(int has_fav) {
        this.has_fav = has_fav;
    }

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }

    private List<BroadCastPointBean> broadCastPointBeans;

    public List<BroadCastPointBean> getBroadCastPointBeans() {
        return broadCastPointBeans;
    }

    public void setBroadCastPointBeans(List<BroadCastPointBean> broadCastPointBeans) {
        this.broadCastPointBeans = broadCastPointBeans;
    }

    /**
     * Has a getter but no setter, so it can only be filled by code that writes the field directly.
     * Otherwise getZip_info returns null.
     */
    private ZipInfoBean zip_info;

    public ZipInfoBean getZip_info() {
        return zip_info;
    }

    public String getMap_pic() {
        return map_pic;
    }

    public void setMap_pic(String map_pic) {
        this.map_pic = map_pic;
    }


    String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    String intro_pic_id;

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public ScenicDetailBean getParent_scenic_info() {
        return parent_scenic_info;
    }

    public void setParent_scenic_info(ScenicDetailBean parent_scenic_info) {
        this.parent_scenic_info = parent_scenic_info;
    }

    /**
     * A String, not a boolean, so callers compare its text rather than test a flag. It is null
     * until set.
     */
    private String is_museum_online;

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    /**
     * trial_spots and spots are separate lists of the same element type, and both are null until
     * set.
     */
    private List<ScenicSpotsBean> trial_spots;
    private List<ScenicSpotsBean> spots;

    public List<ScenicSpotsBean> getTrial_spots() {
        return trial_spots;
    }

    public void setTrial_spots(List<ScenicSpotsBean> trial_spots) {
        this.trial_spots = trial_spots;
    }

    public List<ScenicSpotsBean> getSpots() {
        return spots;
    }

    public void setSpots(List<ScenicSpotsBean> spots) {
        this.spots = spots;
    }

    /**
     * Starts as an empty ArrayList, so getTags returns a usable list on a fresh instance.
     * setTags(null) removes that guarantee.
     */
    private List<CateBean> tags = new ArrayList<>();

    public List<CateBean> getTags() {
        return tags;
    }

    public void setTags(List<CateBean> tags) {
        this.tags = tags;
    }

    public String getVote_rank() {
        return vote_rank;
    }

    public void setVote_rank(String vote_rank) {
        this.vote_rank = vote_rank;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_offcial) {
        this.is_official = is_offcial;
    }

    public GuiderInfoBean getGuider_info() {
        return guider_info;
    }

    public void setGuider_info(GuiderInfoBean guider_info) {
        this.guider_info = guider_info;
    }

    /**
     * Alias for trial_spots. getTrial_pois and getTrial_spots return the same list, and either
     * setter replaces the list seen through both names.
     */
    public List<ScenicSpotsBean> getTrial_pois() {
        return trial_spots;
    }

    public void setTrial_pois(List<ScenicSpotsBean> trial_pois) {
        this.trial_spots = trial_pois;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBpots_cnt() {
        return bpots_cnt;
    }

    public void setBpots_cnt(String bpots_cnt) {
        this.bpots_cnt = bpots_cnt;
    }

    public String getListen_cnt() {
        return listen_cnt;
    }

    public void setListen_cnt(String listen_cnt) {
        this.listen_cnt = listen_cnt;
    }

    public String getAudio_total_time() {
        return audio_total_time;
    }

    public void setAudio_total_time(String audio_total_time) {
        this.audio_total_time = audio_total_time;
    }

    public GoodInfo getProduct_info() {
        return product_info;
    }

    public void setProduct_info(GoodInfo product_info) {
        this.product_info = product_info;
    }

    public String getRecommend_play_time() {
        return recommend_play_time;
    }

    public void setRecommend_play_time(String recommend_play_time) {
        this.recommend_play_time = recommend_play_time;
    }
}
