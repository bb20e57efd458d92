package com.tellazo.alpha.paint.write.old;

import android.graphics.Path;

import com.galvero.structure.AFDot;

import java.util.ArrayList;
import java.util.List;

/**
 * A stroke drawn as one smoothed line through its dots (drawMethod 1 = stroke the path).
 */
public class OldAFStroke {
    public Path fullPath;
    public int drawMethod = 1;
    private final List<AFDot> dots = new ArrayList<>();

    public void add(AFDot dot) {
        dots.add(dot);
    }

    public List<AFDot> getDots() {
        return dots;
    }

    /**
     * Dots are scaled from a pw x ph source to w x h view pixels.
     */
    public void buildBezierPath(int pw, int ph, int w, int h) {
        Path path = new Path();
        float px = 0;
        float py = 0;
        for (int i = 0; i < dots.size(); i++) {
            float x = dots.get(i).X * w / pw;
            float y = dots.get(i).Y * h / ph;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.quadTo(px, py, (px + x) / 2, (py + y) / 2);
            }
            px = x;
            py = y;
        }
        path.lineTo(px, py);
        fullPath = path;
    }
}
