/*
 * Envelope that carries a single LastAccountEventData in the field named data, with a plain getter
 * and setter.
 */
package com.evlefen.beam.api.api.model;

import java.io.Serializable;

public class LastAccountEventResponse implements Serializable {

    private LastAccountEventData data;

    public LastAccountEventData getData() {
        return data;
    }

    public void setData(LastAccountEventData data) {
        this.data = data;
    }

}
