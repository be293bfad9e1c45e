/*
 * Holds one step of unpacking: ZipUtil posts a new UnzipBean after each entry, with current
 * running from 1 up to total.
 */
package com.bratetra.basecomponet.download.bean;

/**
 * Unzip progress of a scenic package: current of total entries.
 */
public class UnzipBean {

    private int scenicId;
    private int current;
    /**
     * The number of entries in the package, the same in every event of one unzip.
     */
    private int total;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
