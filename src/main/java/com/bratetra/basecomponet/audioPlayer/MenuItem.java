/*
 * Both fields have getters only; instances can be written out with Java serialization.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;

/**
 * One entry of an FM menu (a country or a tag): its id and display name.
 */
public class MenuItem implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
