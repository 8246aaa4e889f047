/*
 * Value snapshot of a view's top, left, scale, rotation and pivot, made Serializable so it can be
 * stored or passed around, with equality over all seven fields so two snapshots can be compared.
 */
package com.evlefen.beam.presentation.newEditor.undoRedo;

import java.io.Serializable;
import java.util.Objects;

public class TransformInfo  implements Serializable {
    public float top;
    public float left;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float pivotX;
    public float pivotY;

    @Override
    public String toString() {
        // pivotX and pivotY are left out here, so two snapshots that print alike may still be
        // unequal.
        return "TransformInfo{" +
                "top=" + top +
                ", left=" + left +
                ", scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", rotation=" + rotation +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformInfo that = (TransformInfo) o;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart, so a rotation
        // of -0.0f is not equal to one of 0.0f.
        return Float.compare(that.top, top) == 0 &&
                Float.compare(that.left, left) == 0 &&
                Float.compare(that.scaleX, scaleX) == 0 &&
                Float.compare(that.scaleY, scaleY) == 0 &&
                Float.compare(that.rotation, rotation) == 0 &&
                Float.compare(that.pivotX, pivotX) == 0 &&
                Float.compare(that.pivotY, pivotY) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, and boxed Float hashing agrees with
        // Float.compare, so equal snapshots share a hash.
        return Objects.hash(top, left, scaleX, scaleY, rotation, pivotX, pivotY);
    }
}
