/*
 * Editable text layer of type Text. It holds the string, an int colour, a text size, an x and y
 * position, a Bitmap, a Typeface, a width and height, a float scale and a numeric id. Unlike the
 * immutable BeamText in the parent package, every field here has a setter. Several values have two
 * getter spellings that read the same field: getText and getmInputFieldText, getColor and
 * getmCurrentColor, getSize and getmTextSize, getBmp and getmBmp.
 */
package com.evlefen.beam.presentation.image.editor.stack.image;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

import java.util.Random;

public class BeamText implements StackObject {
    /**
     * Each instance draws a long from a new Random, so ids are very likely to differ but are not
     * guaranteed to be unique; setId replaces the value.
     */
    private long id = new Random().nextLong();
    private String mInputFieldText;
    private int   mCurrentColor;
    private int   mTextSize;
    private int   editTextX;
    private int   editTextY;
    private Bitmap mBmp;
    private Typeface font;
    /**
     * Starts at 1; the constructor does not take it, and only setmScale changes it.
     */
    private float mScale = 1;
    private int width;
    private int height;
    /**
     * Written only by setSize and starts at 0. It is separate from mTextSize, which the
     * constructor and setmTextSize set and getSize returns.
     */
    private int size;

    /**
     * The size argument goes into mTextSize, not into the size field. Width and height are stored
     * as given and are not derived from bmp or the text.
     */
    public BeamText(Bitmap bmp, String text, int color, int size,int x,int y,Typeface font,int width,int height) {
        this.mInputFieldText = text;
        this.mCurrentColor = color;
        this.mTextSize = size;
        this.mBmp = bmp;
        this.editTextX = x;
        this.editTextY = y;
        this.font = font;
        this.width = width;
        this.height = height;
    }

    public void setSize(int size){
        this.size = size;
    }

    public void setId(long id){
        this.id = id;
    }

    public void setmInputFieldText(String text){
        this.mInputFieldText = text;
    }

    public void setmCurrentColor(int color){
        this.mCurrentColor = color;
    }

    public void setmTextSize(int size){
        this.mTextSize = size;
    }

    public void setEditTextX(int editTextX){
        this.editTextX = editTextX;
    }

    public void setEditTextY(int editTextY){
        this.editTextY = editTextY;
    }

    public void setmBmp(Bitmap bmp){
        this.mBmp = bmp;
    }

    public void setFont(Typeface font){
        this.font = font;
    }

    public void setWidth(int width){
        this.width = width;
    }

    public void setHeight(int height){
        this.height = height;
    }

    public float getmScale(){
        return mScale;
    }

    public void setmScale(float scale){
        this.mScale = scale;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public Typeface getFont(){
        return font;
    }

    public String getText() {
        return mInputFieldText;
    }

    public int getColor() {
        return mCurrentColor;
    }

    public int getSize() {
        return mTextSize;
    }

    public long getId() {
        return id;
    }

    public int getEditTextX() {
        return editTextX;
    }

    public int getEditTextY() {
        return editTextY;
    }

    public Bitmap getBmp() {
        return mBmp;
    }

    public String getmInputFieldText() {
        return mInputFieldText;
    }

    public int getmCurrentColor() {
        return mCurrentColor;
    }

    public int getmTextSize() {
        return mTextSize;
    }

    public Bitmap getmBmp() {
        return mBmp;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Text;
    }
}
