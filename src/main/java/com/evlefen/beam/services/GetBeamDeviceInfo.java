/*
 * Declares requests for device readings: free space, battery, serial number, last write,
 * brightness and dimming and power settings, none returning a value.
 */
package com.evlefen.beam.services;

public interface GetBeamDeviceInfo
{
    void getFreeSpace();
    void getBatteryLevel();
    void getDeviceSerialNumber();
    void getLastWrittenDate();
    void getScreenBrightness();

    void getAutoDim();
    void getAutoOff();
    void getDimLevel();
    void getAutoAdjust();
}
