/*
 * Holds a chapter detail: title, brief, the chapter list and the album's audio items.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterDetailBean implements Serializable {

    private String title;
    private String brief;
    /**
     * Starts empty rather than null, while album_info has no starting value and stays null if
     * never set.
     */
    private List<ChapterBean> chapter = new ArrayList<>();
    private List<FmAudioItemBean> album_info;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public List<ChapterBean> getChapter() {
        return chapter;
    }

    public List<FmAudioItemBean> getAlbum_info() {
        return album_info;
    }
}
