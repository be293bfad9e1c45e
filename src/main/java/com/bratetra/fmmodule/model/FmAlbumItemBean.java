/*
 * Serializable album model holding descriptive fields, download statistics, vote and share info,
 * and lists of images, audios and three groups of editors. The list fields are public and start as
 * empty ArrayLists. Callers can iterate them without null checks unless a setter or deserializer
 * stores null. getId falls back to album_id when id is below 1, so records that carry only an
 * album id still give a usable id. ImgsItem is the nested image record, also serializable so it
 * travels with the parent bean.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.EditorItemBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.umeng.ShareInfoAll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FmAlbumItemBean implements Serializable{
    private int id;
    private String title;
    private String brief;
    private int country_id;
    private String country_name;
    private int album_id;
    private int audio_id;
    /**
     * Package-private and kept as a String, so values are returned exactly as received, with no
     * numeric parsing.
     */
    String clicks;
    private int downloaded_num;//下载数
    private float download_size; //下载总大小
    private VoteInfoBean vote_info;
    /**
     * Public and also exposed through getShare_info; both reach the same reference, and it stays
     * null until set.
     */
    public ShareInfoAll share_info;//分享信息

    /**
     * The list fields are public as well as having getters, so code can read or mutate them
     * directly. A getter returns the live list, not a copy.
     */
    public List<ImgsItem> imgs = new ArrayList<>();
    public List<FmAudioItemBean> audios = new ArrayList<>();
    public List<EditorItemBean> editors_script = new ArrayList<>();
    public List<EditorItemBean> editors_voice = new ArrayList<>();
    public List<EditorItemBean> editors=new ArrayList<>();


    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public VoteInfoBean getVote_info() {
        return vote_info;
    }

    public void setVote_info(VoteInfoBean vote_info) {
        this.vote_info = vote_info;
    }

    public int getDownloaded_num() {
        return downloaded_num;
    }

    public void setDownloaded_num(int downloaded_num) {
        this.downloaded_num = downloaded_num;
    }

    public float getDownload_size() {
        return download_size;
    }

    public void setDownload_size(float download_size) {
        this.download_size = download_size;
    }

    public ShareInfoAll getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoAll share_info) {
        this.share_info = share_info;
    }

    public List<EditorItemBean> getEditors() {
        return editors;
    }

    public void setEditors(List<EditorItemBean> editors) {
        this.editors = editors;
    }

    public int getAlbum_id() {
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

    /**
     * Swaps the list reference. Callers still holding the list returned earlier by getImgs keep
     * the old list and miss later additions.
     */
    public void setImgs(List<ImgsItem> imgs) {
        this.imgs = imgs;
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

    public List<FmAudioItemBean> getAudios() {
        return audios;
    }

    public void setAudios(List<FmAudioItemBean> audios) {
        this.audios = audios;
    }

    public List<ImgsItem> getImgs() {
        return imgs;
    }


    /**
     * Falls back whenever id is 0 or negative. For example, id=0 and album_id=42 returns 42, id=-1
     * also returns 42, and id=7 returns 7 whatever album_id is.
     */
    public int getId() {
        return id<1?album_id:id;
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

    /**
     * Static nested, so an image record can be created without an enclosing album; obj_id and id
     * are separate ints.
     */
    public static class ImgsItem implements Serializable{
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
