/*
 * Plain holder of a single integer value, para1, with no behaviour.
 */
package com.galvero.structure;

public class AFARealtimeNotify {
    public int para1;
}
