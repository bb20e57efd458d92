package com.galvero.pen.penmsg;

/**
 * Receives the bytes meant for the pen when packets are handed over directly instead of via GATT.
 */
public interface IAFPenBLEDataListener {
    void DataToPen(byte[] data);
}
