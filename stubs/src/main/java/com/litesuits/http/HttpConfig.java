// Replacement for the lite-http library: the settings LiteHttp.build(context) collects before create().
package com.litesuits.http;

import android.content.Context;

import com.litesuits.http.data.GsonImpl;
import com.litesuits.http.impl.huc.HttpUrlClient;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    private final Context context;
    private HttpUrlClient httpClient = new HttpUrlClient();
    private GsonImpl jsonConvertor = new GsonImpl();
    private boolean debugged;
    private boolean doStatistics;
    private boolean detectNetwork;
    private String userAgent;
    private int socketTimeout = 20 * 1000;
    private int connectTimeout = 20 * 1000;
    private Map<String, String> commonHeaders = Collections.emptyMap();

    HttpConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public HttpUrlClient getHttpClient() {
        return httpClient;
    }

    public HttpConfig setHttpClient(HttpUrlClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public GsonImpl getJsonConvertor() {
        return jsonConvertor;
    }

    public HttpConfig setJsonConvertor(GsonImpl jsonConvertor) {
        this.jsonConvertor = jsonConvertor;
        return this;
    }

    public boolean isDebugged() {
        return debugged;
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public boolean isDoStatistics() {
        return doStatistics;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public boolean isDetectNetwork() {
        return detectNetwork;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public HttpConfig setCommonHeaders(Map<String, String> commonHeaders) {
        this.commonHeaders = new LinkedHashMap<String, String>(commonHeaders);
        return this;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }
}
