package com.galvero.structure;

/**
 * Offline read request: count dots from offset.
 */
public class AFAGetDots {
    public long count;
    public long offset;
}
