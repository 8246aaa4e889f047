/*
 * Pairs a SlideShow held in data with an Event; both are read-only and null until assigned.
 */
package com.evlefen.beam.api.api.model;

public class CreateSlideShowResponse {

    private SlideShow data;
    private Event event;

    public SlideShow getData() {
        return data;
    }

    public Event getEvent() {
        return event;
    }
}
