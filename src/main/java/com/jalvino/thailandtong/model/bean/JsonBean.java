/*
 * Holds account, uid, time, IMEI, platform, package name and login token, and its toString renders
 * them as a single JSON object built by hand.
 */
package com.jalvino.thailandtong.model.bean;

/**
 * Describe: 上传日志到服务器的bean
 */

public class JsonBean {

    public String account;
    public int uid;
    public long time;
    public String IMEI;
    public String platfrom;
    public String package_name;
    public String login_token;

    public JsonBean(String account, int uid, long time, String IMEI, String platfrom, String package_name, String login_token) {
        this.account = account;
        this.uid = uid;
        this.time = time;
        this.IMEI = IMEI;
        this.platfrom = platfrom;
        this.package_name = package_name;
        this.login_token = login_token;
    }



    @Override
    public String toString() {
        // String values go between quotes without escaping, so a null account prints as "null" in
        // quotes. uid and time go in unquoted as JSON numbers; for example, account a with uid 7
        // gives {"account":"a", "uid":7, ...}.
        return "{\"account\":\"" + account + "\", " +
                "\"uid\":" + uid + "," +
                " \"time\":" + time + "," +
                " \"IMEI\":\"" + IMEI + "\"" +
                ", \"platfrom\":\"" + platfrom + "\"," +
                "\"package_name\":\"" + package_name + "\"," +
                "\"login_token\":\"" + login_token + "\"}";
    }
}
