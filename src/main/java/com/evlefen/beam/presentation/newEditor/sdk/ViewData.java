/*
 * Serializable holder for one editor element's settings, accessed through plain getters and
 * setters with no validation. SaveBeamTask reads it from the border view's tag. There the resource
 * name selects the border asset and decides whether the color tints it, and transparency becomes
 * the border paint's alpha.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.Date;

/**
 * ViewData - class with view settings.
 */

public class ViewData implements Serializable {
    private Long id;
    private ViewType viewType;
    private String resourceName;
    /**
     * Defaults to white when no color is set.
     */
    private int color = Color.WHITE;
    /**
     * Defaults to 0; used as a paint alpha, that leaves a tagged border fully transparent until it
     * is set.
     */
    private int transparency;
    /**
     * Transient, so it is null after deserialization and has to be set again.
     */
    private transient Typeface typeface;
    private boolean allCaps;
    private boolean isCustomEmoji;
    private int align;
    private int posX;
    private int posY;
    private MultiTouchListener multiTouchListener;
    private boolean isEmptyBorder = false;

    public ViewData(Long id) {
        this.id = id;
    }

    public ViewData() {
        // The id is the current epoch milliseconds, so objects created in the same millisecond
        // share an id.
        this(new Date().getTime());
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean getAllCaps() {
        return allCaps;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public MultiTouchListener getMultiTouchListener() {
        return multiTouchListener;
    }

    public void setMultiTouchListener(MultiTouchListener multiTouchListener) {
        this.multiTouchListener = multiTouchListener;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isCustomEmoji() {
        return isCustomEmoji;
    }

    public void setCustomEmoji(boolean customEmoji) {
        isCustomEmoji = customEmoji;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public boolean isEmptyBorder() {
        return isEmptyBorder;
    }

    public void setEmptyBorder(boolean emptyBorder) {
        isEmptyBorder = emptyBorder;
    }
}
