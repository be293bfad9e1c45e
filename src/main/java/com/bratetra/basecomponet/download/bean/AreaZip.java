/*
 * Serializable area record, presumably filled from a server response, that owns the list of
 * ScenicZip packages belonging to that area. The list is created lazily, so getZips never returns
 * null and callers can add to it directly. setZips ignores a null argument and keeps the current
 * list, which preserves that guarantee. The checked flag is local selection state with no
 * counterpart in the identifying fields.
 */
package com.bratetra.basecomponet.download.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaZip implements Serializable {

    private int id;
    private String name;
    private int pid;
    private int level;
    private int code;
    private int hot;
    private int status;
    private int internal;
    private int is_capital;
    private int sort;

    /**
     * 是否选中该地区
     */
    private boolean isChecked;

    /**
     * Stays null until getZips or a non-null setZips call, which is why toString can print
     * zips=null.
     */
    private List<ScenicZip> zips;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getLevel() {
        return level;
    }

    public int getCode() {
        return code;
    }

    public int getHot() {
        return hot;
    }

    public int getStatus() {
        return status;
    }

    public int getInternal() {
        return internal;
    }

    public int getIs_capital() {
        return is_capital;
    }

    public int getSort() {
        return sort;
    }

    public List<ScenicZip> getZips() {
        // Creating and storing the empty list means later calls return the same instance, so items
        // added by a caller are kept.
        if (zips == null) {
            zips = new ArrayList<>();
        }
        return zips;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public void setIs_capital(int is_capital) {
        this.is_capital = is_capital;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setZips(List<ScenicZip> zips) {
        // A null argument leaves the existing list in place instead of clearing it.
        if (zips != null) {
            this.zips = zips;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Prints the raw zips field, so it shows null if the list was never created.
        return "AreaZip{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                ", level=" + level +
                ", code=" + code +
                ", hot=" + hot +
                ", status=" + status +
                ", internal=" + internal +
                ", is_capital=" + is_capital +
                ", sort=" + sort +
                ", zips=" + zips +
                '}';
    }
}
