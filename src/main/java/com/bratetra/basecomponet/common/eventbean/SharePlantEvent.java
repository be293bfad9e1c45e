/*
 * An empty event class with no fields; only its type carries meaning.
 */
package com.bratetra.basecomponet.common.eventbean;

public class SharePlantEvent {
}
