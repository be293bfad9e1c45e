/*
 * Describes one audio item, plus the data around it: tags, categories, editors, comments, scenic
 * spots, images, share info and local download state. Three lists hold beans of this same class,
 * so one item can nest related audios and album entries to any depth. Two getters derive their
 * result instead of returning a field: getAlbum_id falls back to the first album_info entry, and
 * getId falls back to audio_id. Everything is Serializable, so serializing an item writes every
 * nested bean with it. That works only if the ScenicBean, FmCommentItemBean and ShareInfoAll
 * objects it holds are serializable too.
 */
package com.bratetra.basecomponet.audioPlayer;

import com.bratetra.basecomponet.common.bean.frommodule.ScenicBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmAudioItemBean implements Serializable {
    /**
     * The list fields start as empty ArrayLists, but they are public and have setters, so a caller
     * can still set one to null; getAlbum_id checks album_info for null before using it.
     */
    public List<AudioTag> tags = new ArrayList<>();
    public List<AudioCate> cates = new ArrayList<>();
    /**
     * album_info, audios and relative_list hold beans of this same class, so an item can contain
     * whole trees of items.
     */
    public List<FmAudioItemBean> album_info = new ArrayList<>();
    public List<FmAudioItemBean> audios = new ArrayList<>();
    public List<EditorItemBean> editors_script = new ArrayList<>();
    public List<EditorItemBean> editors_voice = new ArrayList<>();
    public List<FmAudioItemBean> relative_list = new ArrayList<>();

    private int audio_id;
    private String title;
    private String brief;
    private String audio_url;
    private int country_id;
    private String country_name;
    /**
     * clicks, duration, upvote_cnt and comment_cnt are kept as strings, so no parsing or range
     * check happens here.
     */
    private String clicks;
    private String duration;
    /**
     * is_upvote and is_favorite are ints rather than booleans, and no values are checked here.
     */
    private int is_upvote;
    private String upvote_cnt;
    private String comment_cnt;
    private int is_favorite;
    private String city_name;
    private Comment_list comment_list;
    private Scenic_list scenic_list;
    public List<ImgsItem> imgs = new ArrayList<>();
    private int album_id;
    private int id;
    private int idx;// 当前第几首
    private float audio_size;
    /**
     * downloadStatus and downloadProcess are not transient, so their current values are serialized
     * along with the rest of the bean.
     */
    private int downloadStatus;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getDownloadProcess() {
        return downloadProcess;
    }

    public void setDownloadProcess(float downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    private float downloadProcess;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public float getAudio_size() {
        return audio_size;
    }

    public void setAudio_size(float audio_size) {
        this.audio_size = audio_size;
    }

    /**
     * share_info has only this getter; nothing in this class assigns it, so it is null unless set
     * from outside the accessors.
     */
    public ShareInfoAll getShareInfo() {
        return share_info;
    }

    private ShareInfoAll share_info;

    public List<FmAudioItemBean> getAudios() {
        return audios;
    }

    public void setAudios(List<FmAudioItemBean> audios) {
        this.audios = audios;
    }

    public List<FmAudioItemBean> getAlbum_info() {
        return album_info;
    }

    public List<AudioTag> getTags() {
        return tags;
    }

    public void setTags(List<AudioTag> tags) {
        this.tags = tags;
    }

    public List<AudioCate> getCates() {
        return cates;
    }

    public void setCates(List<AudioCate> cates) {
        this.cates = cates;
    }

    public List<EditorItemBean> getEditors_script() {
        return editors_script;
    }

    public void setEditors_script(List<EditorItemBean> editors_script) {
        this.editors_script = editors_script;
    }

    public List<EditorItemBean> getEditors_voice() {
        return editors_voice;
    }

    public void setEditors_voice(List<EditorItemBean> editors_voice) {
        this.editors_voice = editors_voice;
    }

    public void setAlbum_info(List<FmAudioItemBean> album_info) {
        this.album_info = album_info;
    }

    public List<FmAudioItemBean> getRelative_list() {
        return relative_list;
    }

    public void setRelative_list(List<FmAudioItemBean> relative_list) {
        this.relative_list = relative_list;
    }

    /**
     * The fallback calls getAlbum_id on the nested bean, so it can recurse through further
     * album_info levels. For example, album_id 0 with album_info holding a bean whose album_id is
     * 57 returns 57, while album_id 12 returns 12. With a null or empty list the raw value, even 0
     * or negative, is returned.
     */
    public int getAlbum_id() {
        // 没有 album_id 时取 album_info 第一项的
        if (album_id < 1 && album_info != null && album_info.size() > 0) {
            return album_info.get(0).getAlbum_id();
        }
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public List<ImgsItem> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsItem> imgs) {
        this.imgs = imgs;
    }

    public int getId() {
        // id wins only when it is positive; otherwise audio_id is returned. For example, id 0 with
        // audio_id 31 gives 31, and setId(-1) falls back the same way.
        return id > 0 ? id : audio_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    /**
     * The duration here is a raw string, unlike the int duration in ExplainAudioBean.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIs_upvote() {
        return is_upvote;
    }

    public void setIs_upvote(int is_upvote) {
        this.is_upvote = is_upvote;
    }

    public String getUpvote_cnt() {
        return upvote_cnt;
    }

    public void setUpvote_cnt(String upvote_cnt) {
        this.upvote_cnt = upvote_cnt;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public Comment_list getComment_list() {
        return comment_list;
    }

    public void setComment_list(Comment_list comment_list) {
        this.comment_list = comment_list;
    }

    public Scenic_list getScenic_list() {
        return scenic_list;
    }

    public void setScenic_list(Scenic_list scenic_list) {
        this.scenic_list = scenic_list;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * The nested classes here are non-static inner classes. Each instance needs an enclosing
     * FmAudioItemBean to be created, and Java serialization of one also writes that enclosing
     * bean.
     */
    public class Scenic_list implements Serializable {
        private List<ScenicBean> items = new ArrayList<>();

        public List<ScenicBean> getItems() {
            return items;
        }

        public void setItems(List<ScenicBean> items) {
            this.items = items;
        }
    }

    /**
     * items is public and starts empty; setItems can replace it, null included.
     */
    public class Comment_list_data implements Serializable {
        public List<FmCommentItemBean> items = new ArrayList<>();

        public List<FmCommentItemBean> getItems() {
            return items;
        }

        public void setItems(List<FmCommentItemBean> items) {
            this.items = items;
        }
    }

    /**
     * Holds two Comment_list_data groups, and neither is initialized, so either getter can return
     * null.
     */
    public class Comment_list implements Serializable {
        Comment_list_data my_comment_list;

        public Comment_list_data getMy_comment_list() {
            return my_comment_list;
        }

        public void setMy_comment_list(Comment_list_data my_comment_list) {
            this.my_comment_list = my_comment_list;
        }

        public Comment_list_data getHot_comment_list() {
            return hot_comment_list;
        }

        public void setHot_comment_list(Comment_list_data hot_comment_list) {
            this.hot_comment_list = hot_comment_list;
        }

        Comment_list_data hot_comment_list;
    }

    /**
     * Each tag stores its own audio_id next to tag_id; nothing here checks that it matches the
     * enclosing bean's audio_id.
     */
    public class AudioTag implements Serializable {
        private int audio_id;
        private int tag_id;
        private String tag;
        private String clicks;

        public int getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(int audio_id) {
            this.audio_id = audio_id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getClicks() {
            return clicks;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }
    }

    /**
     * Has the same shape as AudioTag, with cate_id and cate in place of tag_id and tag.
     */
    public class AudioCate implements Serializable {
        private int audio_id;
        private int cate_id;
        private String cate;
        private String clicks;

        public int getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(int audio_id) {
            this.audio_id = audio_id;
        }

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getClicks() {
            return clicks;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }
    }

    /**
     * obj_id is a separate int from id; both default to 0 and neither is validated.
     */
    public class ImgsItem implements Serializable {
        private int id;
        private String title;
        private String img_url;
        private int obj_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }
    }
}
