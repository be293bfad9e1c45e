/*
 * Stores one country or area entry, with numeric ids and flags as ints and the names, pinyin and
 * picture link as strings. It is a plain holder with a setter and a getter for each field and a
 * toString that prints all eight fields. It does not implement Serializable, so Java serialization
 * of an object graph that contains it fails with NotSerializableException.
 */
package com.jalvino.thailandtong.model.bean.response;

public class CountryEntity {

    private int internal;
    private int areaId;
    private String pinyin;
    /**
     * Stored as an int rather than a boolean; when unset it reads 0.
     */
    private int is_capital;
    private String areaName;
    private String enName;

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setIs_capital(int is_capital) {
        this.is_capital = is_capital;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared after the setters that assign it; status starts at 0 and pic_url at null until set.
     */
    private String pic_url;
    private int status;

    public int getInternal() {
        return internal;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getIs_capital() {
        return is_capital;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getEnName() {
        return enName;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CountryEntity{" +
                "internal=" + internal +
                ", areaId=" + areaId +
                ", pinyin='" + pinyin + '\'' +
                ", is_capital=" + is_capital +
                ", areaName='" + areaName + '\'' +
                ", enName='" + enName + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", status=" + status +
                '}';
    }

}
