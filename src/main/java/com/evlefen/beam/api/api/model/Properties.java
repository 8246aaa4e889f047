/*
 * Settings object with one optional time interval, stored by Post and SlideShow as a JSON string.
 */
package com.evlefen.beam.api.api.model;

import java.io.Serializable;

public class Properties implements Serializable{

    private Integer timeInterval;

    public Integer getTimeInterval() {
        // A missing interval reads as 0, so callers never unbox null.
        return timeInterval != null ? timeInterval : 0;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Fluent form of the setter that returns this, e.g. new Properties().withTimeInterval(5).
     */
    public Properties withTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }
}
