/*
 * Carries a map link and GPS longitude and latitude as strings. They are set through setters, and
 * this class has no getters for them.
 */
package com.evlefen.beam.api.api.model;

public class ActivatePanic {

    private String mapLink;
    private String gpsLon;
    private String gpsLat;

    public void setMapLink(String mapLink) {
        this.mapLink = mapLink;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }
}
