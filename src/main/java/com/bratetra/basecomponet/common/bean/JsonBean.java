/*
 * Holds an account session record in public fields and writes it as JSON-shaped text through
 * toString.
 */
package com.bratetra.basecomponet.common.bean;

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
        // uid and time are written unquoted as numbers and every other field is quoted; a null
        // string field comes out as the text null between quotes, e.g. "IMEI":"null".
        String result = "{\"account\":\"" + account + "\", \"uid\":" + uid + ", \"time\":" + time + ", \"IMEI\":\"" + IMEI + "" +
                "\", \"platfrom\":\"" + platfrom + "\",\"package_name\":\"" + package_name + "\",\"login_token\":\"" + login_token + "\"}";
        return result;
    }
}
