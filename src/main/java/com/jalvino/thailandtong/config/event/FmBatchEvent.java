/*
 * A marker object without fields, where creating the instance is the entire signal.
 */
package com.jalvino.thailandtong.config.event;

public class FmBatchEvent {

    public FmBatchEvent() {
    }
}
