/*
 * A marker with no fields, so only the type of the instance carries meaning.
 */
package com.jalvino.thailandtong.config.event;

public class AIBtnClickEvent {

    public AIBtnClickEvent() {
    }
}
