/*
 * Event payload filled through setters: the clicked MuseumBean and two ints that stay 0 until set.
 */
package com.jalvino.thailandtong.config.event;

import com.bratetra.basecomponet.common.bean.response.MuseumBean;

/**
 * An exhibit in a museum list was clicked.
 */
public class MuseamItemClickEvent {

    private MuseumBean bean;
    /**
     * A receiver can read back the bean and index; position has only a setter.
     */
    private int index;
    private int position;

    public MuseumBean getBean() {
        return bean;
    }

    public void setBean(MuseumBean bean) {
        this.bean = bean;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
