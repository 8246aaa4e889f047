/*
 * Represents one drawn stroke as an entry on the editor's stack: it is itself a platform Path and
 * also holds the points, canvas and paint it was drawn with, plus the sub-tool, colour and stroke
 * width in effect. getType returns Path so stack code can tell this entry from other StackObject
 * kinds.
 */
package com.evlefen.beam.presentation.image.editor.stack.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

import java.util.ArrayList;

public class BeamPath extends Path implements StackObject {

    private ArrayList<Point> mPathList;
    private Canvas mCanvas;
    private Paint mPaint;
    private int mSubTool;
    private int currentColor;
    private int currentStroke;

    /**
     * Stores the given list, canvas and paint by reference, so later changes to those objects show
     * through the getters.
     */
    public BeamPath(ArrayList<Point> pathList, Canvas canvas, Paint paint, int subTool, int currentColor, int currentStroke) {
        mPathList = pathList;
        mCanvas = canvas;
        mPaint = paint;
        mSubTool = subTool;
        this.currentColor = currentColor;
        this.currentStroke = currentStroke;
    }

    public ArrayList<Point> getPathList() {
        return mPathList;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public int getCurrentStroke() {
        return currentStroke;
    }

    public int getSubTool() {
        return mSubTool;
    }

    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Path;
    }
}
