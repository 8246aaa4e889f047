package com.evlefen.beam.presentation.newEditor.undoRedo;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One brush stroke: its touch points and the color, alpha, width, sub-tool and eraser flag it was
 * drawn with. The path is rebuilt from the points, so the stroke can be replayed.
 */
public class DrawingObject implements Serializable {

    /**
     * x and y of each point, one after the other.
     */
    private final ArrayList<Float> points = new ArrayList<>();
    private final int color;
    private final int alpha;
    private final float size;
    private final int subTool;
    private final boolean eraser;

    public DrawingObject(int color, int alpha, float size, int subTool, boolean eraser) {
        this.color = color;
        this.alpha = alpha;
        this.size = size;
        this.subTool = subTool;
        this.eraser = eraser;
    }

    public void addPoint(float x, float y) {
        points.add(x);
        points.add(y);
    }

    public int getPointCount() {
        return points.size() / 2;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getSize() {
        return size;
    }

    public int getSubTool() {
        return subTool;
    }

    public boolean isEraser() {
        return eraser;
    }

    /**
     * Smooths the points with quadratic curves through their midpoints, ending with a line to the
     * last point; the same path BrushDrawingView builds while the finger moves.
     */
    public Path buildPath() {
        Path path = new Path();
        int count = getPointCount();
        if (count == 0) {
            return path;
        }
        float prevX = points.get(0);
        float prevY = points.get(1);
        path.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            float x = points.get(i * 2);
            float y = points.get(i * 2 + 1);
            path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
            prevX = x;
            prevY = y;
        }
        path.lineTo(prevX, prevY);
        return path;
    }
}
