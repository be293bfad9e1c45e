/*
 * Carries no data, so only its type tells listeners what happened.
 */
package com.bratetra.fmmodule.model;

public class VideoEvent {
}
