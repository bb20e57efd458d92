package com.galvero.pen;

/**
 * Bytes to write to the pen.
 */
public class AFWriterPackage {
    public byte[] buffer;
    public int type;

    public AFWriterPackage(byte[] buffer, int type) {
        this.buffer = buffer;
        this.type = type;
    }
}
