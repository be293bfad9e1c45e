/*
 * Holds a course: id, title, album info and chapter list. The id can only be set, not read, while
 * title and chapters have both getter and setter.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A course album with its chapters.
 */
public class CourseBean implements Serializable {

    private String id;
    private String title;
    private AlbumInfo album_info;
    private List<ChapterBean> chapter;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AlbumInfo getAlbum_info() {
        return album_info;
    }

    public List<ChapterBean> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterBean> chapter) {
        this.chapter = chapter;
    }

    public static class AlbumInfo implements Serializable {

        /**
         * The album's own id, separate from the course id, and the only id this bean lets a caller
         * read.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
