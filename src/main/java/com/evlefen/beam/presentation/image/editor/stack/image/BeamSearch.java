/*
 * Bitmap layer of type Search built on BeamImage and keyed by a url string rather than a file
 * name. The setters for bitmap, url, mAlfa, left and top forward to BeamImage and keep a local
 * copy, which the matching getters read. Width and height are not stored here; they are read live
 * from the current local bitmap.
 */
package com.evlefen.beam.presentation.image.editor.stack.image;

import android.graphics.Bitmap;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamSearch extends BeamImage implements StackObject {
    private Bitmap mBmp;
    private String url;
    private int mAlfa = 255;
    private int mLeft;
    private int mTop;

    /**
     * bmp must be non-null, because the constructor reads its width and height. This class does
     * not override setWidth or setHeight, so those two values are stored only in BeamImage, where
     * BeamImage.getWidth would see them.
     */
    public BeamSearch(Bitmap bmp,String url){
        super(bmp,url);
        this.mBmp = bmp;
        this.url = url;
        super.setBitmap(bmp);
        // Example: a 300x200 bitmap gives BeamImage width 300 and height 200, while the getters
        // below keep tracking whatever bitmap setBitmap installs later.
        setWidth(mBmp.getWidth());
        setHeight(mBmp.getHeight());
    }

    public void setAlfa(int alfa){
        super.setAlfa(alfa);
        this.mAlfa = alfa;
    }

    public String getCurrentFile(){
        return url;
    }

    public void setCurrentFile(String url){
        super.setCurrentFile(url);
        this.url = url;
    }

    public void setLeft(int left){
        super.setLeft(left);
        this.mLeft = left;
    }

    public void setTop(int top){
        super.setTop(top);
        this.mTop = top;
    }

    public int getLeft(){
        return mLeft;
    }

    public int getTop(){
        return mTop;
    }

    /**
     * Ignores the width stored in BeamImage and reports the current local bitmap's width, or 0
     * after setBitmap(null).
     */
    public int getWidth(){
        if(mBmp!=null){
            return mBmp.getWidth();
        }
        return 0;
    }

    public int getHeight(){
        if(mBmp!=null){
            return mBmp.getHeight();
        }
        return 0;
    }

    public int getAlfa(){
        return mAlfa;
    }

    public Bitmap getBitmap() {
        return mBmp;
    }

    /**
     * Updates BeamImage first and then the local copy, so getBitmap and getWidth/getHeight here
     * all follow the new bitmap.
     */
    public void setBitmap(Bitmap bmp){
        super.setBitmap(bmp);
        this.mBmp = bmp;
    }


    @Override
    public BeamStackType getType() {
        return BeamStackType.Search;
    }
}
