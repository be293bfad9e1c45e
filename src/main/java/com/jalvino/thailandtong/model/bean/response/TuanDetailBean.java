/*
 * Holds the detail of one group-buying offer. It carries text and prices as strings, join and pay
 * flags, buyer lists, course and trial-chapter lists, two goods packages, share and order info,
 * and a seconds count. Each member is a plain field with its own getter and setter, and nothing is
 * derived or validated. The fields are scattered between the accessors. The five lists start
 * empty, while arrays, objects and strings start null, so only the lists are safe to iterate
 * without a check.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *团购详情
 */

public class TuanDetailBean implements Serializable{
    /**
     * Most fields are package-private, so code elsewhere in this package can set them without
     * going through the accessors. Only price_type, imgs and the four buyer and course lists are
     * private.
     */
    String id;                              //团购id
    String title;                           //标题
    String cover_img;                       //图片
    String short_brief;                     //简要介绍
    String brief;                           //介绍
    String notice;                          //公告
    /**
     * Counts and prices are kept as text, so comparing groupon_price with original_price or
     * single_price needs parsing first. Nothing here checks how they relate.
     */
    String need_member_num;                 //参团人数
    String original_price;                  //原价
    String groupon_price;                   //团购价
    String single_price;                    //单购价
    private String price_type;

    /**
     * Kept as a String, so a test must compare against the text "1". has_fav and has_pay, by
     * contrast, are ints and can be compared numerically.
     */
    String has_groupon;                     //0 未参团 1 已参团
    /**
     * tags and recent_buyer_list are arrays and start null. Their getters return the stored array
     * itself, so changes a caller makes to its elements show up in this bean.
     */
    String[] tags;
    ShareInfoAll share_info;

    String album_id;                    //音频Id

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    OrderInfoBean order_info; //订单信息

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public int getHas_fav() {
        return has_fav;
    }

    public void setHas_fav(int has_fav) {
        this.has_fav = has_fav;
    }

    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    int has_fav;                    //是否收藏

    public SalesPackage getSingle_goods_info() {
        return single_goods_info;
    }

    public void setSingle_goods_info(SalesPackage single_goods_info) {
        this.single_goods_info = single_goods_info;
    }

    public SalesPackage getGroupon_goods_info() {
        return groupon_goods_info;
    }

    public void setGroupon_goods_info(SalesPackage groupon_goods_info) {
        this.groupon_goods_info = groupon_goods_info;
    }

    /**
     * Separate packages for the single and groupon cases, each null until set. Neither is checked
     * against single_price or groupon_price.
     */
    SalesPackage single_goods_info;
    SalesPackage groupon_goods_info;
    /**
     * Starts as an empty ArrayList so callers can loop over it at once; setImgs(null) replaces it
     * with null.
     */
    private List<ImageBean> imgs = new ArrayList<>();

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }

    ChapterBean cover_media;

    public ChapterBean getCover_media() {
        return cover_media;
    }

    public void setCover_media(ChapterBean cover_media) {
        this.cover_media = cover_media;
    }

    String update_status;

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    /**
     * A long that is 0 when never set. Nothing here counts it down, so it keeps the stored value
     * until setLeft_seconds is called again.
     */
    long left_seconds;

    public long getLeft_seconds() {
        return left_seconds;
    }

    public void setLeft_seconds(long left_seconds) {
        this.left_seconds = left_seconds;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getShort_brief() {
        return short_brief;
    }

    public void setShort_brief(String short_brief) {
        this.short_brief = short_brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNeed_member_num() {
        return need_member_num;
    }

    public void setNeed_member_num(String need_member_num) {
        this.need_member_num = need_member_num;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getGroupon_price() {
        return groupon_price;
    }

    public void setGroupon_price(String groupon_price) {
        this.groupon_price = groupon_price;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public int getHas_pay() {
        return has_pay;
    }

    public void setHas_pay(int has_pay) {
        this.has_pay = has_pay;
    }

    public String getHas_groupon() {
        return has_groupon;
    }

    public void setHas_groupon(String has_groupon) {
        this.has_groupon = has_groupon;
    }

    public int getHistory_buyer_total() {
        return history_buyer_total;
    }

    public void setHistory_buyer_total(int history_buyer_total) {
        this.history_buyer_total = history_buyer_total;
    }

    /**
     * Both ints default to 0, so an unset has_pay reads the same as an explicit 0.
     */
    int has_pay;
    int history_buyer_total;

    public List<TuanMemberBean> getHistory_buyer_list() {
        return history_buyer_list;
    }

    public void setHistory_buyer_list(List<TuanMemberBean> history_buyer_list) {
        this.history_buyer_list = history_buyer_list;
    }

    public List<TuanMemberBean> getBuyer_list() {
        return buyer_list;
    }

    public void setBuyer_list(List<TuanMemberBean> buyer_list) {
        this.buyer_list = buyer_list;
    }

    public String[] getRecent_buyer_list() {
        return recent_buyer_list;
    }

    public void setRecent_buyer_list(String[] recent_buyer_list) {
        this.recent_buyer_list = recent_buyer_list;
    }

    /**
     * These lists start empty, and their getters return the same list objects. Adding through
     * getHistory_buyer_list() or getBuyer_list() therefore changes this bean's own lists.
     */
    private List<TuanMemberBean> history_buyer_list = new ArrayList<>();    //历史团购用户
    private List<TuanMemberBean> buyer_list = new ArrayList<>();            //参团用户
    String[] recent_buyer_list;                                             //最近参团用户

    public List<CourseBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBean> course_list) {
        this.course_list = course_list;
    }

    public List<ChapterBean> getCourse_trial_list() {
        return course_trial_list;
    }

    public void setCourse_trial_list(List<ChapterBean> course_trial_list) {
        this.course_trial_list = course_trial_list;
    }

    /**
     * These also start empty. course_list holds CourseBean entries, while course_trial_list holds
     * ChapterBean, the same type as cover_media.
     */
    private List<CourseBean> course_list = new ArrayList<>();//课程介绍列表
    private List<ChapterBean> course_trial_list = new ArrayList<>();//试听介绍列表

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }
}
