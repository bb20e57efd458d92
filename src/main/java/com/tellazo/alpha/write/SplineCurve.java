package com.tellazo.alpha.write;

/**
 * Four control points of a uniform cubic B-spline piece; it runs from (p0 + 4 p1 + p2) / 6 to
 * (p1 + 4 p2 + p3) / 6.
 */
public class SplineCurve {
    public TimePoint point0;
    public TimePoint point1;
    public TimePoint point2;
    public TimePoint point3;

    public SplineCurve(TimePoint point0, TimePoint point1, TimePoint point2, TimePoint point3) {
        this.point0 = point0;
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
    }

    /**
     * Distance from the piece's start to its end.
     */
    public float length() {
        float dx = (point3.x + 3 * point2.x - 3 * point1.x - point0.x) / 6;
        float dy = (point3.y + 3 * point2.y - 3 * point1.y - point0.y) / 6;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
