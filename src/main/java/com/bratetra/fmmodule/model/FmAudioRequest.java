/*
 * Adds no fields to BaseRequest, so it sends only the base parameters.
 */
package com.bratetra.fmmodule.model;

public class FmAudioRequest extends BaseRequest {
}
