/*
 * Asks for a chapter by its id and its album id, both strings set through setters with no getters.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class ChapterRequestBean extends BaseRequestBean {

    private String id;
    private String album_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }
}
