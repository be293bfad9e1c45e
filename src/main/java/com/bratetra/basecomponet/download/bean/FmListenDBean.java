/*
 * ORMLite-mapped row for a downloaded listen item in table fmListenDBean, with the same title,
 * image, count, size and creation-time columns as the album table. Here listenId is a persisted
 * column. The id is generated on insert. getDownloadedMb substitutes "0" for a missing size.
 */
package com.bratetra.basecomponet.download.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "fmListenDBean")
public class FmListenDBean implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Kept as a string column; nothing in this class enforces uniqueness, so duplicate values are
     * possible.
     */
    @DatabaseField(columnName = "listenId")
    private String listenId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "image")
    private String image;

    @DatabaseField(columnName = "downloadedNum")
    private int downloadedNum;

    @DatabaseField(columnName = "downloadedMb")
    private String downloadedMb;

    @DatabaseField(columnName = "cdate")
    private long cdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getListenId() {
        return listenId;
    }

    public void setListenId(String listenId) {
        this.listenId = listenId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDownloadedNum() {
        return downloadedNum;
    }

    public void setDownloadedNum(int downloadedNum) {
        this.downloadedNum = downloadedNum;
    }

    public String getDownloadedMb() {
        // Replaces null with "0" and stores it, so later reads and saves see "0".
        downloadedMb = downloadedMb==null?"0":downloadedMb;
        return downloadedMb;
    }

    public void setDownloadedMb(String downloadedMb) {
        this.downloadedMb = downloadedMb;
    }

    public long getCdate() {
        return cdate;
    }

    public void setCdate(long cdate) {
        this.cdate = cdate;
    }
}
