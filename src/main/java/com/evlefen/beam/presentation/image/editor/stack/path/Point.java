package com.evlefen.beam.presentation.image.editor.stack.path;

/**
 * One touch point of a drawn path, with the point it was drawn from.
 */
public class Point {

    private float x;
    private float y;
    private float prevX;
    private float prevY;

    public Point(float x, float y, float prevX, float prevY) {
        this.x = x;
        this.y = y;
        this.prevX = prevX;
        this.prevY = prevY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPrevX() {
        return prevX;
    }

    public float getPrevY() {
        return prevY;
    }
}
