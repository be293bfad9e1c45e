/*
 * Plain holder carrying one MuseumBean, which stays null until setBean is called; nothing else is
 * stored.
 */
package com.bratetra.basecomponet.download;

import com.bratetra.basecomponet.common.bean.response.MuseumBean;

public class DownloadCompleteEvent {

    MuseumBean bean;

    public MuseumBean getBean() {
        return bean;
    }

    public void setBean(MuseumBean bean) {
        this.bean = bean;
    }


}
