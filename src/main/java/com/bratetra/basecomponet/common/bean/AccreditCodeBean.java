/*
 * Holds the time, drive_token and version passed to the constructor, plus platfrom fixed at
 * "android".
 */
package com.bratetra.basecomponet.common.bean;

public class AccreditCodeBean {
    private String time;
    private String drive_token;
    private String version;


    private String platfrom="android";

    public AccreditCodeBean(String time, String drive_token, String version) {
        this.time = time;
        this.drive_token = drive_token;
        this.version = version;
    }
}
