/*
 * Holds one category name, read-only and Serializable.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CateBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
