/*
 * Holds one museum entry with its flag and data fields as given, plus fields the client fills in
 * itself: parent id, name and image, index, state, status and progress. ar_list holds more
 * MuseumBean of the same shape, so entries can nest. The availability flags are Strings, so
 * callers compare them as text rather than as booleans.
 */
package com.bratetra.basecomponet.common.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MuseumBean implements Serializable {

    private String id;
    private String name;
    private String intro_pic_id;
    /**
     * Of the flag fields, only the online and ocr_code flags and their _parent versions have
     * setters; the rest are read-only here.
     */
    private String is_museum_online;
    private String is_museum_online_parent;
    private String is_kudan_available;
    private String is_ocr_available;
    private String is_ocr_code_available;
    private String is_ocr_code_available_parent;
    private String kudan_data_url;
    /**
     * Both size fields are text, and neither is parsed here.
     */
    private String kudan_data_size;
    private String kudan_data_size_numeric;
    private int versionId;
    /**
     * Returned by reference; each nested entry has its own ar_list in turn.
     */
    private ArrayList<MuseumBean> ar_list;
    /**
     * Stored as given through the setters; nothing in this class derives these from the nesting in
     * ar_list.
     */
    private String parentId;
    private String parentName;
    private String parentImg;
    private int index;
    /**
     * position has a getter but no setter, unlike index, state and status.
     */
    private int position;
    private int state;
    private int status;
    private float progress;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    public String getIs_museum_online_parent() {
        return is_museum_online_parent;
    }

    public void setIs_museum_online_parent(String is_museum_online_parent) {
        this.is_museum_online_parent = is_museum_online_parent;
    }

    public String getIs_kudan_available() {
        return is_kudan_available;
    }

    public String getIs_ocr_available() {
        return is_ocr_available;
    }

    public String getIs_ocr_code_available() {
        return is_ocr_code_available;
    }

    public void setIs_ocr_code_available(String is_ocr_code_available) {
        this.is_ocr_code_available = is_ocr_code_available;
    }

    public String getIs_ocr_code_available_parent() {
        return is_ocr_code_available_parent;
    }

    public void setIs_ocr_code_available_parent(String is_ocr_code_available_parent) {
        this.is_ocr_code_available_parent = is_ocr_code_available_parent;
    }

    public String getKudan_data_url() {
        return kudan_data_url;
    }

    public String getKudan_data_size() {
        return kudan_data_size;
    }

    public String getKudan_data_size_numeric() {
        return kudan_data_size_numeric;
    }

    public int getVersionId() {
        return versionId;
    }

    public ArrayList<MuseumBean> getAr_list() {
        return ar_list;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentImg() {
        return parentImg;
    }

    public void setParentImg(String parentImg) {
        this.parentImg = parentImg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
