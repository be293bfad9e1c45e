/*
 * Carries the account, uid, timestamp, device id, platform, package name and login token that make
 * up an access token. toString assembles them by hand into a JSON object string, which
 * TokenManager then encrypts.
 */
package com.bratetra.basecomponet.user.model;

public class AccessTokenBean {
    public String account;
    public int uid;
    public long time;
    public String IMEI;
    public String platfrom;
    public String package_name;
    public String login_token;

    public AccessTokenBean(String account,int uid, long time, String IMEI, String platfrom, String package_name, String login_token) {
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
        // Key order and spelling, including "platfrom", are fixed here. uid and time are written
        // unquoted as numbers, for example "uid":5, "time":1000, while all other fields are
        // quoted, so a null field appears as the word null inside quotes.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"account\":\"");
        stringBuilder.append(account);
        stringBuilder.append("\", \"uid\":");
        stringBuilder.append(uid);
        stringBuilder.append(", \"time\":");
        stringBuilder.append(time);
        stringBuilder.append(", \"IMEI\":\"");
        stringBuilder.append(IMEI);
        stringBuilder.append("\", \"platfrom\":\"");
        stringBuilder.append(platfrom);
        stringBuilder.append("\",\"package_name\":\"");
        stringBuilder.append(package_name);
        stringBuilder.append("\",\"login_token\":\"");
        stringBuilder.append(login_token);
        stringBuilder.append("\"}");

        return stringBuilder.toString();
    }
}
