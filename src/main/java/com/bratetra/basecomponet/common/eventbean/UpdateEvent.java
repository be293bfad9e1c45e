/*
 * Holds one type string, null until setType is called; getType returns whatever value was set
 * last.
 */
package com.bratetra.basecomponet.common.eventbean;

/**
 * Tells listeners that data of the given type changed.
 */
public class UpdateEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
