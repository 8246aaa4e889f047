// Stand-in for carousellayoutmanager's ItemTransformation, written for this project.
package com.azoft.carousellayoutmanager;

/**
 * Scale and translation applied to a carousel child after it is laid out.
 */
public class ItemTransformation {

    final float scaleX;
    final float scaleY;
    final float translationX;
    final float translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
