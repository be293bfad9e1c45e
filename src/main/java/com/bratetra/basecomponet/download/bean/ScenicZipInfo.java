/*
 * ORMLite-mapped download record in table scenicZip, holding one task's source URL, target folder
 * and file name, and its byte counts, status, progress and error text. EventMsg reads it in every
 * callback: the byte counts give the percentage, fileType picks how the event id is chosen, and
 * the URL's hash keys the downloader maps. The id is generated by the database on insert.
 * Accessors are interleaved with field declarations, but each field keeps its own column name.
 */
package com.bratetra.basecomponet.download.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "scenicZip")
public class ScenicZipInfo implements Serializable {
    public static final String TEMP_FILE_SUFFIX = ".download";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "idx")
    private int idx;

    @DatabaseField(columnName = "scenicId")
    private int scenicId;

    @DatabaseField(columnName = "scenicName")
    private String scenicName;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "parentId")
    private int parentId;

    @DatabaseField(columnName = "fileName")
    private String fileName;

    @DatabaseField(columnName = "downloadStatus")
    private int downloadStatus;

    /**
     * Total size in bytes; EventMsg skips progress, pause and failure events while this is 0 to
     * avoid dividing by it.
     */
    @DatabaseField(columnName = "originalFileLength")
    private long originalFileLength;

    /**
     * 文件已经下载的字节数
     */
    @DatabaseField(columnName = "loadedFileLength")
    private long loadedFileLength;

    /**
     * 地区一级id
     */
    @DatabaseField(columnName = "countryId")
    private int countryId;

    /**
     * 地区二级id
     */
    @DatabaseField(columnName = "cityId")
    private int cityId;

    @DatabaseField(columnName = "versionId")
    private int versionId;

    /**
     * Free text column; its format is not set by this class.
     */
    @DatabaseField(columnName = "json")
    private String json;

    /**
     * 下载失败信息
     */
    @DatabaseField(columnName = "errorMsg")
    private String errorMsg;

    /**
     * 下载进度
     */
    @DatabaseField(columnName = "progress")
    private float progress;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Compared by EventMsg against "fm" and "kudan"; a null value takes the default branch in
     * every callback.
     */
    @DatabaseField(columnName = "fileType")
    private String fileType;

    /**
     * Serves as the event id for "kudan" files in place of scenicId.
     */
    @DatabaseField(columnName = "fileId")
    private int fileId;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * 文件存放路径
     */
    @DatabaseField(columnName = "folder")
    private String folder;

    public int getId() {
        return id;
    }

    public int getScenicId() {
        return scenicId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public String getUrl() {
        return url;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getOriginalFileLength() {
        return originalFileLength;
    }

    public long getLoadedFileLength() {
        return loadedFileLength;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setScenicId(int id) {
        this.scenicId = id;
    }

    public void setScenicName(String name) {
        this.scenicName = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setOriginalFileLength(long originalFileLength) {
        this.originalFileLength = originalFileLength;
    }

    public void setLoadedFileLength(long loadedFileLength) {
        this.loadedFileLength = loadedFileLength;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * A persisted text column, unlike the unannotated listenId in FmAlbumDBean.
     */
    @DatabaseField(columnName = "listenId")
    private String listenId;

    public String getListenId() {
        return listenId;
    }

    public void setListenId(String listenId) {
        this.listenId = listenId;
    }
}
