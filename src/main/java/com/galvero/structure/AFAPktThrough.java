/*
 * Plain holder of a command code, payload bytes, length and page id.
 */
package com.galvero.structure;

public class AFAPktThrough {
    public short cmd;
    public byte[] data;
    public short len;
    public short pageid;
}
