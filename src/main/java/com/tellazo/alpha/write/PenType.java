package com.tellazo.alpha.write;

/**
 * Pen style of a drawing; 0 is the plain pen.
 */
public class PenType {
    private int penType;

    public void setPenType(int penType) {
        this.penType = penType;
    }
}
