/*
 * An empty event class with no fields; receivers match on its type alone.
 */
package com.bratetra.basecomponet.common.eventbean;

public class HelpClickEvent {
}
