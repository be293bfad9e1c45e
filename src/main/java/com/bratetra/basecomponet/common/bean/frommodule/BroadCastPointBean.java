/*
 * Holds one broadcast point: identity, text, radius, coordinates, pictures, audio list, playback
 * duration and process, and the lock and must-listen flags. Apart from plain accessors, a few
 * members guard against missing data: getNumber turns null into an empty string, getPics and
 * getAudios create and keep an empty list on first read, and setAudios ignores null. The lazily
 * made lists are stored, so items a caller adds to a returned list stay in the bean. It is
 * Serializable, so PicBean and AudioBean elements must be serializable too for Java serialization
 * to succeed.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.bratetra.basecomponet.audioPlayer.AudioBean;
import com.bratetra.basecomponet.showBigPhoto.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadCastPointBean implements Serializable{
    private int id;
    private String name;
    private String intro;
    private String number;
    private float radius;
    private String icon_url;
    private int scenic_spot_id;
    private int scenic_id;
    private String create_time;
    private String update_time;
    private String version_id;
    private String language;
    private String status;
    private String audio_time;
    private List<PicBean> pics;
    private String sort;
    private List<AudioBean> audios;
    private double lat;
    private double lng;
    private int duration;
    private String pic_url;

    private boolean isLock;
    private boolean isMustLis;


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

    /**
     * Set only through setProcess and read through getProcess; it starts at 0 and is not printed
     * by toString.
     */
    private int process;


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
        // Returns "" rather than null when no number was set, so callers can call string methods
        // on the result without a null check.
        return number==null?"":number;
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


    /**
     * The first read while pics is null creates and stores an empty list, so later calls return
     * that same list and caller additions persist; after setPics(null) the next read makes a fresh
     * empty list.
     */
    public List<PicBean> getPics() {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        return pics;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Uses the same lazy creation as getPics; audios is null only until the first read or a
     * non-null setAudios, because setAudios refuses null.
     */
    public List<AudioBean> getAudios() {
        if (audios == null) {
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

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setAudios(List<AudioBean> audios) {
        // A null argument is ignored and the current list is kept, so setAudios(null) never clears
        // audios; pass an empty list to clear it.
        if (audios != null) {
            this.audios = audios;
        }
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean isMustLis() {
        return isMustLis;
    }

    public void setMustLis(boolean mustLis) {
        isMustLis = mustLis;
    }

    @Override
    public String toString() {
        // Leaves out number, lat, lng, duration, process and both flags; numeric fields after id
        // are printed inside single quotes, e.g. radius='12.5'.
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
