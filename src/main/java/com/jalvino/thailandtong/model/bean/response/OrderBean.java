/*
 * An order record with an id, a type and the object it refers to by type, id and names; obj_type
 * and obj_info also have setters, so code can rewrite them after the order is received.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * An order; obj_info holds the scenics it covers.
 */
public class OrderBean implements Serializable {

    private String id;
    private String type;
    private String obj_type;
    private String obj_id;
    private String obj_names;
    private List<ScenicBean> obj_info;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_names() {
        return obj_names;
    }

    public List<ScenicBean> getObj_info() {
        return obj_info;
    }

    /**
     * Stores the given list reference itself, not a copy.
     */
    public void setObj_info(List<ScenicBean> obj_info) {
        this.obj_info = obj_info;
    }
}
