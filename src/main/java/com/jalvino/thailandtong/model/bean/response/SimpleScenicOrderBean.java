/*
 * Serializable holder for a single scenic_id string, null until set, with one getter and one
 * setter.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class SimpleScenicOrderBean implements Serializable{

    String scenic_id;

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }
}
