/*
 * An empty marker whose only content is its type.
 */
package com.jalvino.thailandtong.config.event;

public class ScrollEvent {


    public ScrollEvent() {

    }
}
