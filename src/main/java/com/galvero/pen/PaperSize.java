package com.galvero.pen;

/**
 * Writing area of a range of pages of one book; width and height in 0.1 mm.
 */
public class PaperSize {
    public int width;
    public int height;
    public int pageFrom;
    public int pageTo;
    public int bookNum;
}
