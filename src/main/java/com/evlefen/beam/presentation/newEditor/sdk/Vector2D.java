package com.evlefen.beam.presentation.newEditor.sdk;

/**
 * Plain 2D vector used for the span between two touch points.
 */
public class Vector2D {

    public float x;
    public float y;

    public Vector2D() {
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Vector2D other) {
        set(other.x, other.y);
    }

    public float length() {
        return (float) Math.hypot(x, y);
    }

    /**
     * Signed angle in degrees that turns vector1 onto vector2, in the range -180..180.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double radians = Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x);
        float degrees = (float) Math.toDegrees(radians);
        if (degrees > 180f) {
            degrees -= 360f;
        } else if (degrees < -180f) {
            degrees += 360f;
        }
        return degrees;
    }
}
