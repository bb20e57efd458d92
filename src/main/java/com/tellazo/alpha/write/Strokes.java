package com.tellazo.alpha.write;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline points of each stroke drawn on a DrawingStrokes, one MyPath per stroke.
 */
public class Strokes {
    private final List<MyPath> myPathList = new ArrayList<>();

    public List<MyPath> getMyPathList() {
        return myPathList;
    }

    public int getMyPathSize() {
        return myPathList.size();
    }

    public static class MyPath {
        public List<TimePoint> points = new ArrayList<>();

        public void addPoint(TimePoint point) {
            points.add(point);
        }
    }
}
