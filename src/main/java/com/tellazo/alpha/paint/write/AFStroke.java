package com.tellazo.alpha.paint.write;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.write.DrawingStrokes;

import java.util.ArrayList;
import java.util.List;

/**
 * One pen stroke. It draws onto the preview layer when it has one, else onto the committed layer;
 * each build draws only the dots not drawn yet.
 */
public class AFStroke {
    private final DrawingStrokes drawing;
    private final DrawingStrokes showDrawing;
    private final List<AFDot> dots = new ArrayList<>();
    private int drawn;

    public AFStroke(DrawingStrokes drawing) {
        this(drawing, null);
    }

    public AFStroke(DrawingStrokes drawing, DrawingStrokes showDrawing) {
        this.drawing = drawing;
        this.showDrawing = showDrawing;
    }

    public void add(AFDot dot) {
        dots.add(dot);
    }

    public List<AFDot> getDots() {
        return dots;
    }

    /**
     * isDownAction false means the stroke is complete and gets its end cap.
     */
    public void buildBezierPath(int ph, int pw, int w, int h, boolean isDownAction) {
        buildBezierPath(ph, pw, w, h, isDownAction, !isDownAction);
    }

    /**
     * Dots are scaled from a ph x pw source to w x h view pixels.
     */
    public void buildBezierPath(int ph, int pw, int w, int h, boolean isDownAction, boolean isUp) {
        DrawingStrokes target = showDrawing != null ? showDrawing : drawing;
        for (; drawn < dots.size(); drawn++) {
            AFDot dot = dots.get(drawn);
            target.addPoint(dot.X * w / ph, dot.Y * h / pw, drawn == 0, isUp && drawn == dots.size() - 1);
        }
    }
}
