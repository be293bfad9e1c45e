/*
 * Bundles time, platform, device token and version strings. The platform is fixed, and the other
 * three come from the constructor.
 */
package com.jalvino.thailandtong.model.bean;

public class AccreditCode {
    private String time;
    /**
     * Always starts as "android", because the constructor takes no platform argument.
     */
    private String platfrom = "android";
    private String drive_token;
    private String version;

    public AccreditCode(String time, String drive_token, String version) {
        this.time = time;
        this.drive_token = drive_token;
        this.version = version;
    }
}
