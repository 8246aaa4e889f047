/*
 * Event carrying an integer content type. The boolean constructor maps a single beam to 1 and a
 * slideshow to 2.
 */
package com.evlefen.beam.eventBus.events;

public class BeamSaveEvent {
    int contentType;

    public BeamSaveEvent(int contentType) {
        this.contentType = contentType;
    }


    /**
     * @param isSingleBeam true for a single beam, false for a slideshow
     */
    public BeamSaveEvent(boolean isSingleBeam) {
        if (isSingleBeam) {
            contentType = 1;
        } else {
            contentType = 2;
        }
    }

    public boolean isSingleBeam() {
        return contentType == 1;
    }

    /**
     * The boolean constructor never yields 3, so only the int constructor can make this true.
     */
    public boolean isGif(){
        return contentType == 3;
    }

    public boolean isSlideShow(){
        return contentType == 2;
    }

}
