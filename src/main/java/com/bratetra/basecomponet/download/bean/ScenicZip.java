/*
 * Serializable description of one downloadable scenic package: where its data lives, its checksum,
 * version, size and times, and the city and country it belongs to. Besides these fields it carries
 * per-item selection, progress and status state. getScenicId falls back to the record id when no
 * positive scenic id is set, so callers always get a usable identifier.
 */
package com.bratetra.basecomponet.download.bean;

import java.io.Serializable;

public class ScenicZip implements Serializable {

    private int id;
    private int cityId;
    private int scenicId;
    private String intro;
    private String md5;
    private String dataUrl;
    private int versionId;
    private long zipSize;
    private long updateTime;
    private long createTime;
    /**
     * Two fields share one declaration; zpiHttpsHost is read and written only through its own
     * getter and setter.
     */
    private String scenicName, zpiHttpsHost;
    private int countryId;
    private String cityName;

    /**
     * 是否选中该地区
     */
    private boolean isChecked = false;
    /**
     * Stays at 0 until set; it is separate from the byte counts that ScenicZipInfo tracks.
     */
    private float progress;
    /**
     * Starts at 7 for every new instance; the meaning of the code is not fixed here.
     */
    private int status = 7;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getZpiHttpsHost() {
        return zpiHttpsHost;
    }

    public void setZpiHttpsHost(String zpiHttpsHost) {
        this.zpiHttpsHost = zpiHttpsHost;
    }

    public int getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public int getScenicId() {
        // Any value below 1 counts as unset, for example scenicId 0 with id 42 returns 42, while
        // scenicId 5 returns 5.
        return scenicId < 1 ? id : scenicId;
    }

    public String getIntro() {
        return intro;
    }

    public String getMd5() {
        return md5;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public int getVersionId() {
        return versionId;
    }

    public long getZipSize() {
        return zipSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setZipSize(long zipSize) {
        this.zipSize = zipSize;
    }

    /**
     * An int overload; the value is widened to the long field, and the long overload further down
     * stores larger values.
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only an int setter exists for the creation time, so values beyond the int range cannot be
     * set this way.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        // Prints the raw scenicId field, not the fallback from getScenicId, and leaves out the
        // country, city name, host, selection, progress and status.
        return "ScenicZip{" +
                "id=" + id +
                ", cityId=" + cityId +
                ", scenic_id=" + scenicId +
                ", intro='" + intro + '\'' +
                ", md5='" + md5 + '\'' +
                ", data_url='" + dataUrl + '\'' +
                ", versionId=" + versionId +
                ", zipSize=" + zipSize +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", name='" + scenicName + '\'' +
                '}';
    }
}
