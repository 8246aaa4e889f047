/*
 * Event holding a streamer id, which stays -1 when the no-argument constructor is used.
 */
package com.evlefen.beam.eventBus.events;

public class StreamEvent {
    private int streamerId = -1;

    public StreamEvent() {
    }

    public StreamEvent(int streamerId) {
        this.streamerId = streamerId;
    }

    public int getStreamerId() {
        return streamerId;
    }
}
