/*
 * Pairs a listen id with its title; both are read-only here.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

public class CityListenInfo implements Serializable {

    private String listenId;
    private String title;

    public String getListenId() {
        return listenId;
    }

    public String getTitle() {
        return title;
    }
}
