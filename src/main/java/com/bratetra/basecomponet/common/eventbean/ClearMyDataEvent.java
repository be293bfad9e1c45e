/*
 * An event with one public flag, reloadData, which starts true, so a receiver sees true unless a
 * sender clears it.
 */
package com.bratetra.basecomponet.common.eventbean;

public class ClearMyDataEvent {
    public boolean reloadData = true;

    public boolean isReloadData() {
        return reloadData;
    }

    public void setReloadData(boolean reloadData) {
        this.reloadData = reloadData;
    }
}
