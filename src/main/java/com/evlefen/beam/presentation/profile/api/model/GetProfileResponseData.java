/*
 * Declares an empty type with no fields or methods.
 */
package com.evlefen.beam.presentation.profile.api.model;

public class GetProfileResponseData {
}
