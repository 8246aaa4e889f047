/*
 * Positioned bitmap layer of type Emoji built on BeamImage. Each setter for file, mAlfa, left,
 * top, width and height first passes its value to BeamImage and then stores it in a field of this
 * class. The getters here read only the local fields, so the two copies stay equal only while
 * every change goes through these setters. mColor exists only in this class and is never
 * forwarded.
 */
package com.evlefen.beam.presentation.image.editor.stack.image;

import android.graphics.Bitmap;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamEmoji extends BeamImage implements StackObject {
    private Bitmap mEmojiBmp;
    private int mAlfa = 255;
    private int mLeft;
    private int mTop;
    private int mColor;

    private String mCurrentFile;

    /**
     * setWidth and setHeight dispatch to the overrides below, so the constructor fills both
     * BeamImage's and this class's width and height. mLeft and mTop start at 0 and mAlfa starts at
     * 255 in both copies.
     */
    public BeamEmoji(Bitmap bmp,String file,int width,int height){
        super(bmp,file);
        this.mEmojiBmp = bmp;
        setWidth(width);
        setHeight(height);
        this.mCurrentFile = file;
        // Assigns BeamImage the same bitmap that super(bmp, file) already stored. getBitmap here
        // returns mEmojiBmp, which no setter changes.
        super.setBitmap(this.mEmojiBmp);

    }

    public void setCurrentFile(String file){
        super.setCurrentFile(file);
        this.mCurrentFile = file;
    }

    public void setAlfa(int alfa){
        super.setAlfa(alfa);
        this.mAlfa = alfa;
    }

    public void setLeft(int left){
        super.setLeft(left);
        this.mLeft = left;
    }

    public void setTop(int top){
        super.setTop(top);
        this.mTop = top;
    }

    public void setWidth(int width){
        super.setWidth(width);
        this.width = width;
    }

    public void setHeight(int height){
        super.setHeight(height);
        this.height = height;
    }

    /**
     * Kept only in this class, starts at 0 and has no counterpart in BeamImage.
     */
    public void setColor(int color){
        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public int getLeft(){
        return mLeft;
    }

    public int getTop(){
        return mTop;
    }

    public int getAlfa(){
        return mAlfa;
    }

    public Bitmap getBitmap() {
        return mEmojiBmp;
    }

    public String getCurrentFile(){
        return mCurrentFile;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    /**
     * These are declared after the methods but, like any field without an initializer, hold 0
     * before the constructor body runs; the constructor's setWidth and setHeight calls then
     * overwrite them.
     */
    private int width;
    private int height;


    @Override
    public BeamStackType getType() {
        return BeamStackType.Emoji;
    }
}
