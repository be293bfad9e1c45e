/*
 * Holds four strings and an album id, each read and written through a plain getter and setter. It
 * is Serializable, and FmAudioItemBean keeps two lists of it, editors_script and editors_voice.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;

public class EditorItemBean implements Serializable {
    private String user_id;
    private String author_type;
    private String nick_name;
    private String third_img;

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    /**
     * Declared after its accessors, album_id is 0 until setAlbum_id runs.
     */
    private int album_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAuthor_type() {
        return author_type;
    }

    public void setAuthor_type(String author_type) {
        this.author_type = author_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getThird_img() {
        return third_img;
    }

    public void setThird_img(String third_img) {
        this.third_img = third_img;
    }
}
