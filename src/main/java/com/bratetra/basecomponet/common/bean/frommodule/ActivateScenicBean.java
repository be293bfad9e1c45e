/*
 * Holds a scenic's id, name, intro_pic_id and area list in a serializable bean with setters, which
 * TransformScenicbean fills.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.jalvino.thailandtong.model.bean.response.AreaBean;
import java.io.Serializable;
import java.util.List;

/**
 * A scenic as the base component's small scenic cards show it.
 */
public class ActivateScenicBean implements Serializable {

    private int id;
    private String name;
    private String intro_pic_id;
    private List<AreaBean> areas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro_pic_id() {
        return intro_pic_id;
    }

    public void setIntro_pic_id(String intro_pic_id) {
        this.intro_pic_id = intro_pic_id;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    /**
     * Stores the list reference as given, so the areas are shared with whatever list the caller
     * passed in.
     */
    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }
}
