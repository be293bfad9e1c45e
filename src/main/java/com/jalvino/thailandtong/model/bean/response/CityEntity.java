/*
 * Holds one city record with every field kept as a string, except pic_key, which is an untyped
 * Object. Getters mostly return fields as stored, but getId converts the string id to an int and
 * getName replaces null with an empty string.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CityEntity implements Serializable {

    private String id;
    private String name;
    private String en_name;
    private String pingyin;
    private String pid;
    private String level;
    /**
     * Typed as Object, so callers must check or cast whatever value was stored.
     */
    private Object pic_key;

    public CityEntity(){}
    public CityEntity(String name){
        this.name = name;
    }
    public CityEntity(String name,String id){
        this.name = name;
        this.id = id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPic_key(Object pic_key) {
        this.pic_key = pic_key;
    }

    /**
     * Returns 0 when id is null and otherwise parses it; an id of "42" gives 42, while an empty or
     * non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    public int getId() {
        return id == null ? 0 : Integer.parseInt(id);
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getPingyin() {
        return pingyin;
    }

    public String getPid() {
        return pid;
    }

    public String getLevel() {
        return level;
    }

    public Object getPic_key() {
        return pic_key;
    }

    @Override
    public String toString() {
        return "CityEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", pingyin='" + pingyin + '\'' +
                ", pid='" + pid + '\'' +
                ", level='" + level + '\'' +
                ", pic_key=" + pic_key +
                '}';
    }
}
