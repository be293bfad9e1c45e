/*
 * Serializable record for one activity item: ids, name, description, picture, page link, status,
 * read count, favourite flag, audio, writer, time text, tag and exhibition address, all stored as
 * strings. Most getters return the raw text. getId and getCity_id parse their ids to int, and
 * getRead_count turns a null count into "0", so bad numeric text fails when it is read, not when
 * it is stored.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class ActivityEntity  implements Serializable {
    /**
     * time_desc, tag and exhibition_address are package-private, unlike the private fields below,
     * so other classes in this package can reach them directly.
     */
    String time_desc;

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    String tag;

    public String getExhibition_address() {
        return exhibition_address;
    }

    public void setExhibition_address(String exhibition_address) {
        this.exhibition_address = exhibition_address;
    }

    String exhibition_address;

    private String id;
    private String name;
    private String about;
    private String main_pic;
    private String country_id;
    private String city_id;
    private String status;
    /**
     * Starts as "0"; a setter passing null overrides this, and getRead_count then restores "0".
     */
    private String read_count = "0";
    private String page_url;
    private String is_fav;
    private String audio;

    private String writer;

    public String getIs_fav() {
        return is_fav;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    /**
     * Parses the stored text on every call; a null id throws NumberFormatException, and so does
     * non-numeric text such as "12a".
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getCountry_id() {
        return country_id;
    }

    /**
     * Unlike getId, a null city_id gives 0; non-numeric text such as "abc" still throws
     * NumberFormatException.
     */
    public int getCity_id() {
        return city_id!=null?Integer.parseInt(city_id):0;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Writes "0" back into the field when it is null, so after this call both the field and
     * toString show "0".
     */
    public String getRead_count() {
        if(read_count == null){
            read_count = "0";
        }
        return read_count;
    }

    public String getPage_url() {
        return page_url;
    }

    /**
     * Leaves out writer, time_desc, tag and exhibition_address; ids appear as their raw strings,
     * not parsed.
     */
    @Override
    public String toString() {
        return "ActivityEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", about='" + about + '\'' +
                ", main_pic='" + main_pic + '\'' +
                ", country_id='" + country_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", status='" + status + '\'' +
                ", read_count='" + read_count + '\'' +
                ", page_url='" + page_url + '\'' +
                ", is_fav='" + is_fav + '\'' +
                ", audio='" + audio + '\'' +
                '}';
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
