/*
 * Holds the fields of a bonus request and renders them as brace-wrapped text of single-quoted
 * name/value pairs.
 */
package com.bratetra.basecomponet.common.bean.request;

public class GiveBonusesRequest {

    private String access_token;
    private String device_token;
    private String time;
    private String package_name;

    public GiveBonusesRequest(String access_token, String device_token,String packageName) {
        this.access_token = access_token;
        this.device_token = device_token;
        // Records the construction time in epoch milliseconds. Package name "com.a" becomes
        // "com.a_android", and a null one becomes "null_android".
        this.time = System.currentTimeMillis()+"";
        this.package_name = packageName + "_android";
    }


    @Override
    public String toString() {
        return "{" +
                "access_token='" + access_token + '\'' +
                ", device_token='" + device_token + '\'' +
                ", time='" + time + '\'' +
                ", package_name='" + package_name + '\'' +
                '}';
    }


}
