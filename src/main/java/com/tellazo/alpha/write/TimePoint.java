package com.tellazo.alpha.write;

/**
 * A point of a stroke in view pixels.
 */
public class TimePoint {
    public float x;
    public float y;

    public TimePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
