package com.galvero.structure;

/**
 * Offline read request. BTLEAdt puts the start offset in count and the length in offset.
 */
public class AFAGetDots {
    public long count;
    public long offset;
}
