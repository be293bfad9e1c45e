/*
 * Holds one broadcast point from a response: its position (lat, lng, radius), descriptive text,
 * owning scenic and spot ids, icon and picture links, and its lists of pictures and audios. Almost
 * every member is a plain accessor, but a few add defaults. getNumber never returns null, getPics
 * and getAudios create and keep an empty list on first call, and setAudios ignores null. Being
 * Serializable, an instance can go through Java serialization, which also needs its PicBean and
 * AudioBean elements to be serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.showBigPhoto.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadCastPointBean implements Serializable {
    private String audio_id;
    private int duration;
    private int process;
    private boolean isLock;
    private boolean isMustLis;
    /**
     * Plain doubles, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String number;
    private String language;
    private String status;
    private String create_time;
    /**
     * The int ids read as 0 when never set, since ints cannot be null.
     */
    private int scenic_id;
    private int scenic_spot_id;
    private String icon_url;
    /**
     * Kept as a float, unlike the double lat and lng; its accessors pass it through unchanged.
     */
    private float radius;
    private String intro;
    private String name;
    private int id;
    private String sort;
    private String update_time;
    private String version_id;
    private String audio_time;
    private List<PicBean> pics;
    private List<AudioBean> audios;
    private String pic_url;
    /**
     * Starts at -1 rather than Java's default 0, so a reader can tell a value never set from one
     * set to 0.
     */
    private int can_listen=-1;
    String  scenic_name ;

   /**
    * Starts non-null, so getIs_museum_online cannot return null unless setIs_museum_online(null)
    * is called.
    */
   String  is_museum_online   ="" ;

    /**
     * Defaults to false and is changed only through setFromGuider and read only through
     * isFromGuider.
     */
    boolean fromGuider = false;
    public boolean isFromGuider() {
        return fromGuider;
    }

    public void setFromGuider(boolean fromGuider) {
        this.fromGuider = fromGuider;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Declared after its accessors, which Java allows; it starts as null.
     */
    String code ;


    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    public int getCan_listen() {
        return can_listen;
    }

    public void setCan_listen(int can_listen) {
        this.can_listen = can_listen;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getNumber() {
        // Maps a null number to an empty string so callers can compare or concatenate it without a
        // null check; any set value is returned as is.
        return number==null ?"":number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public float getRadius() {
        return radius;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getScenic_spot_id() {
        return scenic_spot_id;
    }

    public int getScenic_id() {
        return scenic_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion_id() {
        return version_id;
    }

    public String getLanguage() {
        return language;
    }

    public String getStatus() {
        return status;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public List<PicBean> getPics() {
        // Lazily creates the list on first call and stores it, so each call returns the same list
        // and additions to it persist in this bean; after setPics(null) the next call makes a
        // fresh empty list.
        if(pics == null){
            pics = new ArrayList<>();
        }
        return pics;
    }

    public String getSort() {
        return sort;
    }

    public List<AudioBean> getAudios() {

        // Same lazy creation as getPics; because setAudios refuses null, once this list exists it
        // can be replaced but never reset to null.
        if(audios == null){
            audios = new ArrayList<>();
        }
        return audios;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setScenic_spot_id(int scenic_spot_id) {
        this.scenic_spot_id = scenic_spot_id;
    }

    public void setScenic_id(int scenic_id) {
        this.scenic_id = scenic_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    /**
     * Accepts null, unlike setAudios; getPics then replaces the null with an empty list on its
     * next call.
     */
    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setAudios(List<AudioBean> audios) {
        // A null argument is dropped and the current list is kept, so setAudios(null) cannot be
        // used to clear the audios.
        if(audios != null) {
            this.audios = audios;
        }
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Named setIsLock after the field, while mustLis uses setMustLis; callers must use these exact
     * names.
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean isMustLis() {
        return isMustLis;
    }

    public void setMustLis(boolean mustLis) {
        isMustLis = mustLis;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    @Override
    public String toString() {
        // Prints id, the text, time and link fields and both lists, but not position, duration,
        // process, number, the flags or can_listen; radius and the two scenic ids appear in quotes
        // though they are numbers.
        return "BroadCastPointBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", radius='" + radius + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", scenic_spot_id='" + scenic_spot_id + '\'' +
                ", scenic_id='" + scenic_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", version_id='" + version_id + '\'' +
                ", language='" + language + '\'' +
                ", status='" + status + '\'' +
                ", audio_time='" + audio_time + '\'' +
                ", pics='" + pics + '\'' +
                ", sort='" + sort + '\'' +
                ", audios=" + audios +
                ", pic_url='" + pic_url + '\'' +
                '}';
    }
}
