/*
 * Serializable base record for the editor's stack entries: a set of mutable view properties, each
 * with a plain getter and setter. Subclasses override getType to report their own kind, and this
 * class reports Unknown. setTag copies most of these properties at once from a ViewData snapshot.
 * The event, alpha and transform are set only through their own setters, and setTag leaves them
 * unchanged.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import android.graphics.Color;

import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;

import java.io.Serializable;

public class StackObject implements Serializable {

    private String mName;
    /**
     * This is a boxed Long, so it stays null until setId or setTag gives it a value.
     */
    private Long id;
    private UndoRedoType event;
    /**
     * Defaults to opaque white as an ARGB int until setColor or setTag changes it.
     */
    private int mColor = Color.WHITE;
    /**
     * Starts fully opaque at 1.0. Only setAlfa changes it, because setTag does not touch it.
     */
    private float mAlfa = 1.0f;
    /**
     * An integer kept apart from mAlfa; it is 0 until set.
     */
    private int transparency;
    private TransformInfo transform;
    private String resourceName;
    private ViewType viewType;
    private boolean allCaps;
    private int align;
    private boolean isCustomEmoji;
    private int posX;
    private int posY;

    public void setEvent(UndoRedoType event) {
        this.event = event;
    }

    public UndoRedoType getEvent() {
        return event;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAlfa(float alfa) {
        mAlfa = alfa;
    }

    public float getAlfa() {
        return mAlfa;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Subclasses override this to report their kind; the base class reports Unknown.
     */
    public BeamStackType getType() {
        return BeamStackType.Unknown;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public TransformInfo getTransformInfo() {
        return transform;
    }

    public void setTransformInfo(TransformInfo transformInfo) {
        transform = transformInfo;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public boolean isCustomEmoji() {
        return isCustomEmoji;
    }

    public void setCustomEmoji(boolean customEmoji) {
        isCustomEmoji = customEmoji;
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

    /**
     * A null viewData is ignored, and every field keeps its current value. Otherwise the name is
     * overwritten with the resource name, so a name set earlier, for example the file in
     * BeamImage, is replaced.
     */
    public void setTag(ViewData viewData) {
        if (viewData != null) {
            id = viewData.getId();
            mColor = viewData.getColor();
            transparency = viewData.getTransparency();
            resourceName = viewData.getResourceName();
            mName = viewData.getResourceName();
            viewType = viewData.getViewType();
            allCaps = viewData.getAllCaps();
            align = viewData.getAlign();
            isCustomEmoji = viewData.isCustomEmoji();
            posX = viewData.getPosX();
            posY = viewData.getPosY();
        }
    }
}
