/*
 * Holds a refresh flag, false until setIsUpdate(true), and a type string that can be set but has
 * no getter here.
 */
package com.bratetra.basecomponet.common.eventbean;

/**
 * Asks the mine page to refresh its counts; type names the count when set.
 */
public class MineNumEvent {

    private boolean isUpdate;
    private String type;

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
