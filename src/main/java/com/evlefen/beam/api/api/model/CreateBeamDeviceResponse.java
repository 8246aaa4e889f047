/*
 * Declares no fields or methods, so reading a body into it keeps none of that body's values.
 */
package com.evlefen.beam.api.api.model;

public class CreateBeamDeviceResponse {
}
