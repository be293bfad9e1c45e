/*
 * Holds two limits with defaults of three concurrent downloads and one thread per file. The
 * setters store any value, zero or negative included, without checks.
 */
package com.bratetra.basecomponet.download.core;

/**
 * How many downloads run at once, and how many threads one file may use.
 */
public class DownloadConfiguration {

    private int maxThreadNum = 3;
    private int threadNum = 1;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
