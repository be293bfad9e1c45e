/*
 * Holds one area name, readable and writable, and implements Serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class AreaBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
