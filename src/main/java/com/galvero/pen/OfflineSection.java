package com.galvero.pen;

/**
 * A range of offline dots in pen flash, [startOffset, endOffset).
 */
public class OfflineSection {
    public int startOffset;
    public int endOffset;
}
