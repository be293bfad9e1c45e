/*
 * An empty marker with no fields, whose type alone is the message.
 */
package com.jalvino.thailandtong.config.event;

public class CourseHomeDataOkEvent {

    public CourseHomeDataOkEvent() {
    }
}
