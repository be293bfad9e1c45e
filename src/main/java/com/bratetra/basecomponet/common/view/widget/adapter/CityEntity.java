/*
 * Holds one place record as string fields plus an untyped pic_key, filled through the constructors
 * or setters and read back through the getters. Being Serializable, it can go through Java
 * serialization whole. Only getId and getName convert on read; the other getters return the stored
 * values, null included.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import java.io.Serializable;

public class CityEntity implements Serializable {

    private String id;
    private String name;
    private String en_name;
    private String pingyin;
    private String pid;
    private String level;
    private Object pic_key;

    public CityEntity() {

    }

    public CityEntity(String name) {
        this.name = name;
    }

    public CityEntity(String name, String id) {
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
     * The id is stored as text and parsed on every call: null gives 0, "42" gives 42, and text
     * that is not an int, such as "" or "12a", throws NumberFormatException.
     */
    public int getId() {
        return id == null ? 0 : Integer.parseInt(id);
    }

    /**
     * A missing name reads as an empty string, so callers can put it on a view without a null
     * check.
     */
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
