/*
 * Holds a floor's name and owning scenic id; with no setters, an unset scenic_id reads 0 and name
 * null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * A floor (inside scenic) of a building.
 */
public class FloorBean implements Serializable {

    private String name;
    private int scenic_id;

    public String getName() {
        return name;
    }

    public int getScenic_id() {
        return scenic_id;
    }
}
