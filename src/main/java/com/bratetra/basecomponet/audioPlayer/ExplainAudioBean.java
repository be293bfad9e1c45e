/*
 * Describes one playable audio and carries it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, because
 * Parcel values carry no names. Two getters shape their output: getDuration never returns 0, and
 * getIconUrl never returns null. The other members are direct reads and writes of fields.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.os.Parcel;
import android.os.Parcelable;

public class ExplainAudioBean implements Parcelable {
    /**
     * Two type codes, 9999 and 8888, that type can hold; nothing in this class compares type
     * against them.
     */
    public static int FM_TYPE = 9999, SCENIC_TYPE = 8888;

    /**
     * Parcel values are read back strictly in sequence, so adding, removing or reordering a read
     * here without the same change in writeToParcel shifts every later field onto the wrong value.
     */
    protected ExplainAudioBean(Parcel in) {
        name = in.readString();
        intro = in.readString();
        iconUrl = in.readString();
        audioUrl = in.readString();
        broadcastId = in.readInt();
        spotId = in.readInt();
        countryId = in.readInt();
        parentId = in.readInt();
        scenicName = in.readString();
        buildingId = in.readInt();
        type = in.readInt();
        position = in.readInt();
        duration = in.readInt();
        // A boolean travels as one byte; any non-zero byte reads back as true, which matches the 1
        // or 0 that writeToParcel writes.
        autoNext = in.readByte() != 0;
        preAudioParentId = in.readInt();
        preAudioBuildingId = in.readInt();
        preAudioSpotId = in.readInt();
        preAudioBroadcastId = in.readInt();
        is_museum_online = in.readString();
        scenic_name = in.readString();
        fromGuider = in.readByte() != 0;

    }

    /**
     * Android looks up this static CREATOR when unparcelling; createFromParcel hands the Parcel to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ExplainAudioBean> CREATOR = new Creator<ExplainAudioBean>() {
        @Override
        public ExplainAudioBean createFromParcel(Parcel in) {
            return new ExplainAudioBean(in);
        }

        @Override
        public ExplainAudioBean[] newArray(int size) {
            return new ExplainAudioBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the bean holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(iconUrl);
        dest.writeString(audioUrl);
        dest.writeInt(broadcastId);
        dest.writeInt(spotId);
        dest.writeInt(countryId);
        dest.writeInt(parentId);
        dest.writeString(scenicName);
        dest.writeInt(buildingId);
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeInt(duration);
        dest.writeByte((byte) (autoNext ? 1 : 0));
        dest.writeInt(preAudioParentId);
        dest.writeInt(preAudioBuildingId);
        dest.writeInt(preAudioSpotId);
        dest.writeInt(preAudioBroadcastId);
        dest.writeString(is_museum_online);
        dest.writeString(scenic_name);
        dest.writeByte((byte) (fromGuider ? 1 : 0));

    }

    private String name, intro;
    private String iconUrl, audioUrl;
    private int broadcastId;
    // 景点 id
    private int spotId;
    // 国家
    private int countryId;
    // 景区id
    private int parentId;
    // 景区名字
    private String scenicName;
    // 建筑多语言ID
    private int buildingId;
    // 音频类型
    private int type;
    private int position;
    private int duration;
    /**
     * autoNext and the four preAudio ids start at false and 0, so a bean built with the public
     * constructor carries 0 in each preAudio field until a setter runs.
     */
    private boolean autoNext = false;
    private int preAudioParentId = 0;
    private int preAudioBuildingId = 0;
    private int preAudioSpotId = 0;
    private int preAudioBroadcastId = 0;
    /**
     * These two strings start empty rather than null. scenic_name is a field apart from
     * scenicName; both are parceled and each has its own accessors.
     */
    String is_museum_online = "";
    String scenic_name = "";
    boolean fromGuider = false;

    public boolean isFromGuider() {
        return fromGuider;
    }

    public void setFromGuider(boolean fromGuider) {
        this.fromGuider = fromGuider;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public String getIs_museum_online() {
        return is_museum_online;
    }

    public void setIs_museum_online(String is_museum_online) {
        this.is_museum_online = is_museum_online;
    }

    public boolean getAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPreAudioParentId() {
        return preAudioParentId;
    }

    public void setPreAudioParentId(int preAudioParentId) {
        this.preAudioParentId = preAudioParentId;
    }

    public int getPreAudioBroadcastId() {
        return preAudioBroadcastId;
    }

    public void setPreAudioBroadcastId(int preAudioBroadcastId) {
        this.preAudioBroadcastId = preAudioBroadcastId;
    }

    public int getPreAudioBuildingId() {
        return preAudioBuildingId;
    }

    public void setPreAudioBuildingId(int preAudioBuildingId) {
        this.preAudioBuildingId = preAudioBuildingId;
    }

    public int getPreAudioSpotId() {
        return preAudioSpotId;
    }

    public void setPreAudioSpotId(int preAudioSpotId) {
        this.preAudioSpotId = preAudioSpotId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSpotId(int spotId) {
        this.spotId = spotId;
    }

    /**
     * A zero duration is reported as 1, so dividing by the result cannot hit zero. For example, a
     * stored 0 gives 1 and a stored 245 gives 245; negative values pass through unchanged.
     */
    public int getDuration() {
        return duration == 0 ? 1 : duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    /**
     * Sets only eight fields. countryId, parentId, position and duration stay 0, scenicName stays
     * null, and the remaining fields keep their declared defaults.
     */
    public ExplainAudioBean(String name, String intro, String iconUrl, String audioUrl, int broadcastId, int spotId, int buildingId, int type) {
        this.name = name;
        this.intro = intro;
        this.iconUrl = iconUrl;
        this.audioUrl = audioUrl;
        this.broadcastId = broadcastId;
        this.spotId = spotId;
        this.buildingId = buildingId;
        this.type = type;
    }

    public String getIconUrl() {
        // A null iconUrl reads as an empty string, while getAudioUrl returns its field as is, null
        // included.
        return iconUrl == null ? "" : iconUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getSpotId() {
        return spotId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
