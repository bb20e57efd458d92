package com.galvero.structure;

/**
 * One pen sample. X and Y are in pen units; type 0 is pen down, 1 move, 2 pen up. reserved1 holds
 * the pressure and mOffset the dot's position in the pen's flash.
 */
public class AFDot {
    public float X;
    public float Y;
    public int type;
    public int page;
    public int book_no;
    public int reserved1;
    public int mOffset;
    public int book_width;
    public int book_height;
}
