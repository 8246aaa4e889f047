/*
 * Base layer entry of type Img that holds a Bitmap, a file string, a left and top position, a
 * width and height, and an mAlfa value that starts at 255. Every other int field starts at 0 and
 * is plain get/set state with no range checks. BeamEmoji and BeamSearch extend it and override
 * most accessors with their own copies of these values.
 */
package com.evlefen.beam.presentation.image.editor.stack.image;

import android.graphics.Bitmap;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public  class BeamImage implements StackObject{
    private Bitmap mBmp;
    private String file;
    private int mAlfa = 255;
    private int mLeft;
    private int mTop;
    private int width;
    private int height;

    /**
     * Width and height are not read from bmp; they stay 0 until setWidth and setHeight are called,
     * as the subclasses' constructors do.
     */
    public BeamImage(Bitmap bmp,String file){
        this.mBmp = bmp;
        this.file = file;
    }

    public Bitmap getBitmap(){
        return mBmp;
    }

    public String getCurrentFile(){
        return file;
    }

    public void setCurrentFile(String file){
        this.file = file;
    }

    public void setAlfa(int alfa){
        this.mAlfa = alfa;
    }

    public void setLeft(int left){
        this.mLeft = left;
    }

    public void setTop(int top){
        this.mTop = top;
    }

    public void setWidth(int width){
        this.width = width;
    }

    public void setHeight(int height){
        this.height = height;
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

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    /**
     * Replaces only the reference. Subclasses that override getBitmap may keep returning their own
     * copy unless they override this setter too.
     */
    public void setBitmap(Bitmap bmp){
        this.mBmp = bmp;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Img;
    }
}
