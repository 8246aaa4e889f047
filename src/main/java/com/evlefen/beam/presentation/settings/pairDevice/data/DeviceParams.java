/*
 * Holds one device's settings and status as plain int values and a build string. The class is
 * Serializable, so it can go through Java serialization as one object. Int fields that are never
 * set read as 0, and the build string is the only value that can be unset, which its getter hides.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import java.io.Serializable;

public class DeviceParams implements Serializable {
    private int autoAdjust;
    private int brighteness;
    private int batteryLevel;
    private int dimValue;
    private int dimCheck;
    private int turnOffCheck;
    /**
     * The only field that may be null; getBuildInfo turns that null into an empty string.
     */
    private String buildInfo;

    public int getAutoAdjust() {
        return autoAdjust;
    }

    public void setAutoAdjust(int autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    public int getBrighteness() {
        return brighteness;
    }

    public void setBrighteness(int brighteness) {
        this.brighteness = brighteness;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getDimValue() {
        return dimValue;
    }

    public void setDimValue(int dimValue) {
        this.dimValue = dimValue;
    }

    public int getDimCheck() {
        return dimCheck;
    }

    public void setDimCheck(int dimCheck) {
        this.dimCheck = dimCheck;
    }

    public int getTurnOffCheck() {
        return turnOffCheck;
    }

    public void setTurnOffCheck(int turnOffCheck) {
        this.turnOffCheck = turnOffCheck;
    }

    public String getBuildInfo() {
        // Never returns null: an unset buildInfo, or one set to null, reads as "", so callers can
        // use the result directly.
        return buildInfo != null ? buildInfo : "";
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }
}
