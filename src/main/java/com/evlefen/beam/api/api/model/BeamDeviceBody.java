/*
 * Collects a device's name, its uuid, a mobile device uuid, MAC, brightness, firmware revision and
 * mobile platform version through setters. A platform field is fixed at "android". Only
 * setBrightness returns the instance for chaining; the other setters return nothing.
 */
package com.evlefen.beam.api.api.model;

public class BeamDeviceBody {

    private String name;
    /**
     * uuid and mobileDeviceUuid are separate strings, and neither is checked or formatted here.
     */
    private String uuid;
    private String mobileDeviceUuid;
    /**
     * This field is final and has no setter or getter, so every instance carries "android" and
     * only code that reads fields directly, such as a reflective JSON serializer, sees it.
     */
    private final String mobilePlatform = "android";
    private String mobilePlatformVersion;
    private String mac;
    /**
     * Boxed Integer, so brightness can stay null where an int would default to 0.
     */
    private  Integer brightness;
    private String firmwareRevision;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMobileDeviceUuid() {
        return mobileDeviceUuid;
    }

    public void setMobileDeviceUuid(String mobileDeviceUuid) {
        this.mobileDeviceUuid = mobileDeviceUuid;
    }


    public String getMobilePlatformVersion() {
        return mobilePlatformVersion;
    }

    public void setMobilePlatformVersion(String mobilePlatformVersion) {
        this.mobilePlatformVersion = mobilePlatformVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public  Integer getBrightness() {
        return brightness;
    }

    /**
     * Returns this, so a body can be built and have its brightness set in one expression.
     */
    public BeamDeviceBody setBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }
}
