package com.galvero.pen;

/**
 * Firmware-update status reports: code is the step or error, current the progress where there is
 * one.
 */
public interface IAFPenReport {
    void onStatus(int code, int current);
}
