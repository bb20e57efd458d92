/*
 * Callback receiving the GPS on or off state, true when enabled.
 */
package com.tellazo.alpha.custom;

public interface GPS_Interface {
    void gpsSwitchState(boolean gpsIsOpen);
}
