/*
 * Holds one country record, mostly as strings, and does light conversion in two getters. en_name,
 * pingyin and pid have getters but no setters. They can therefore only be filled inside this class
 * or by reflection.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class SingleCountryBean implements Serializable {

    /**
     * Defaults to 0, so an id that was never set cannot be told apart from a real id of 0.
     */
    private int id = 0;
    private String name;
    private String pingyin;
    private String en_name;
    private String pic_url;
    private String continent;
    private String audio_count;
    private String strategy_count;
    private String level;
    private String status;


    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        // Maps a null status to an empty string, so callers can call string methods on the result
        // without a null check.
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getContinent() {
        // Parses the stored text as an int and gives 0 when it is null. For example, "3" yields 3,
        // but a non-numeric string such as "x" throws NumberFormatException.
        return null!=continent? Integer.parseInt(continent):0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAudio_count(String audio_count) {
        this.audio_count = audio_count;
    }

    public void setStrategy_count(String strategy_count) {
        this.strategy_count = strategy_count;
    }

    public String getLevel() {
        return level;
    }

    public String getAudio_count() {
        return audio_count;
    }

    public String getStrategy_count() {
        return strategy_count;
    }

    public int getId() {
        return id;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getName() {
        return name;
    }

    public String getPingyin() {
        return pingyin;
    }

    /**
     * Declared apart from the other fields but otherwise like them; it has a getter and no setter.
     */
    private String pid;

    public String getPid() {
        return pid;
    }
}
