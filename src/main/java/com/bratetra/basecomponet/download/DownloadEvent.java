/*
 * Carries the state of one download to its listeners: its ids, file type and URL, name, progress,
 * status and error. It only holds data; the sender fills it with setters and nothing in it
 * computes or checks a value. Several fields, such as pid, cid, url and errorMsg, have setters but
 * no getters.
 */
package com.bratetra.basecomponet.download;

/**
 * Progress or result of one download, posted on the default EventBus.
 */
public class DownloadEvent {

    private int id;
    private int pid;
    private int cid;
    private int fileId;
    private String fileType;
    private String url;
    private String scenicName;
    /**
     * Stored as given; the class sets no scale or range.
     */
    private float progress;
    private int status;
    private long loadedFileLenght;
    /**
     * A String code, unlike the int status, kept next to a free-text message.
     */
    private String errorCode;
    private String errorMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLoadedFileLenght(long loadedFileLenght) {
        this.loadedFileLenght = loadedFileLenght;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
