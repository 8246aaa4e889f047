/*
 * Has no fields or methods; an instance carries nothing beyond its type.
 */
package com.evlefen.beam.eventBus.events;

public class NewsFeedEvent {
}
