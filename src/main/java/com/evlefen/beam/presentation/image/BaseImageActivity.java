/*
 * Lets the user drag, pinch-zoom and rotate an ImageView through its image matrix, and gives image
 * screens helpers for asset-backed grids, font lists, seek bars, cropping and output files.
 * onTouch sorts each touch by action. A first finger snapshots the matrix and start point and
 * enters DRAG. A second finger goes to doActionPointerDown, which records spacing, midpoint and
 * angle and may enter ZOOM. Moves go to doActionMove, which rebuilds matrix from savedMatrix plus
 * the gesture change. After every event updateImage applies the matrix to the view and redraws it
 * into mBitmap, and setImageView must come first for moves to have any effect.
 */
package com.evlefen.beam.presentation.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evlefen.beam.BaseFullScreenActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.editor.adapter.BeamBordersAdapter;
import com.evlefen.beam.presentation.image.editor.adapter.BeamEmojisAdapter;
import com.evlefen.beam.presentation.image.editor.adapter.BeamFontAdapter;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.editor.view.TwoWayAdapterView;
import com.evlefen.beam.presentation.image.editor.view.TwoWayGridView;
import com.evlefen.beam.util.image.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseImageActivity extends BaseFullScreenActivity implements View.OnTouchListener {

    /**
     * Gesture modes held in mode: NONE between gestures, DRAG for one finger, ZOOM once two
     * fingers are far enough apart.
     */
    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int ZOOM = 2;
    /**
     * Pivot for pinch scaling, set from the two fingers in doActionPointerDown.
     */
    private final PointF mMidPoint = new PointF();
    protected final int mSeekbarStartSize = 50;
    protected final int mSeekbarStartSize2 = 5;
    protected int mode = NONE;
    /**
     * Coordinates of the first two fingers at the last pointer-down, ordered x0, x1, y0, y1; null
     * outside a multi-finger gesture, and doActionMove checks it before rotating.
     */
    protected float[] mLastEvent = null;
    /**
     * While true, onTouch consumes touches without moving or redrawing the image.
     */
    protected boolean isColorPickerMode;
    public static ArrayList<String> mColors;
    protected int mLeftCoord = 0;
    protected int mTopCoord = 0;
    protected Bitmap mBitmap;
    /**
     * ImageHelper.spacing value at pointer-down; the zoom scale is the current value divided by
     * this one.
     */
    private float mOldDist = 1f;
    /**
     * Angle baseline at pointer-down, static so it is shared by every instance; the rotation
     * applied on a move is the current angle minus this.
     */
    protected static float rotation;
    /**
     * Live transform applied to the image view; set to null in onDestroy.
     */
    protected Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix at the start of a drag or zoom; each move resets matrix to it and applies
     * the total change, so per-event steps don't pile up.
     */
    protected final Matrix savedMatrix = new Matrix();
    private ImageView mImageView;
    /**
     * Touch point at ACTION_DOWN, the origin for drag offsets.
     */
    protected final PointF mStartPoint = new PointF();

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the status bar again each time the screen comes back to the front.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected int onRequestLayout() {
        return 0;
    }


    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    public void onDestroy() {
        matrix = null;
        System.gc();
        super.onDestroy();
    }

    
    /**
     * Until this is called doActionMove does nothing and updateImage yields a blank 400x400
     * bitmap.
     */
    protected void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    /**
     * Fills the grid with the files of the given assets folder, as borders or as emojis.
     * @return assets.list(path)
     */
    protected String[] initBeamGrid(String gravityAssetsFolder, TwoWayGridView gridView, TwoWayAdapterView.OnItemClickListener listener, boolean isBorder) {
        // May be null if listing fails, and is then handed to the adapter and returned as is.
        final String[] assets = getAssetFiles(gravityAssetsFolder);
        if (isBorder) gridView.setAdapter(new BeamBordersAdapter(this, assets, gravityAssetsFolder));
        else gridView.setAdapter(new BeamEmojisAdapter(this, assets, gravityAssetsFolder));
        gridView.setOnItemClickListener(listener);
        return assets;
    }

    /**
     * Shows the fonts in a horizontal list and returns the listed file names, or null if the
     * folder could not be listed.
     */
    protected String[] initFontHolderView(String fontsAssetFolder, RecyclerView fontsRv, BeamFontAdapter.FontClickListener listener) {
        final String[] assets = getAssetFiles(fontsAssetFolder);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontsRv.setLayoutManager(llm);
        fontsRv.setAdapter(new BeamFontAdapter(BaseImageActivity.this, assets, fontsAssetFolder, listener));
        return assets;
    }

    @Nullable
    protected String[] getAssetFiles(String path) {
        // Returns the names in the assets folder at path, or null when AssetManager.list throws
        // IOException.
        final AssetManager assetManager = getAssets();
        String[] assets = null;
        try {
            assets = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assets;
    }

    protected void initSeekBar(SeekBar seekBar, int max, SeekBar.OnSeekBarChangeListener listener, int progress) {
        seekBar.incrementProgressBy(1);
        // Max is set before progress so the progress isn't clamped to an older, smaller max.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Builds a PNG path under beam_images on external storage: Temp.png when temporary, otherwise
     * Beam_ plus the current time in milliseconds. mkdirs also returns false when the folder
     * already exists, so the log line does not by itself mean failure.
     */
    private File getOutputMediaFile(boolean temporary) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = null;
        String mediaName = null;
        final String rootPath = Environment.getExternalStorageDirectory() + "";
        if (temporary) {
            mediaName = "Temp.png";
            mediaStorageDir = new File(rootPath + "/beam_images");
        } else {
            // Create a media file name
            mediaName = "Beam_" + Calendar.getInstance().getTimeInMillis() + ".png";
            mediaStorageDir = new File(rootPath + "/beam_images");
        }
        if (!mediaStorageDir.mkdirs()) {
            Log.d(toString(), getResources().getString(R.string.error_mkdir));
        }
        return new File(mediaStorageDir, mediaName);
    }

    private File getInnerOutputMediaFile(boolean temporary) {
        // Same names as getOutputMediaFile, but in the app-specific external files directory and
        // without creating any folder.
        return temporary ? new File(getExternalFilesDir(null), "Temp.png") :
                new File(getExternalFilesDir(null), "Beam_" + Calendar.getInstance().getTimeInMillis() + ".png");
    }

    /**
     * Cuts out the square around the overlay's circle, side 2×radius: centre (200,150) and radius
     * 50 give Rect(150,100,250,200), 100×100. If the square passes the right or bottom edge of b,
     * b is returned unchanged. Otherwise the piece is cut with matrix applied and drawn through
     * the colour-filtered paint.
     */
    public Bitmap saveBitmap(Bitmap b, CircleOverlayView circleOverlayView, Matrix matrix, int colorTotransfer) {

        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the colour as source and each drawn pixel as destination, SRC_OUT keeps the colour
        // only where the pixel is transparent: opaque pixels turn transparent and transparent ones
        // take the colour.
        final PorterDuffColorFilter mClearColorFilter = new PorterDuffColorFilter(colorTotransfer, PorterDuff.Mode.SRC_OUT);

        mPaint.setColor(colorTotransfer);
        mPaint.setColorFilter(mClearColorFilter);

        Rect resultRect = new Rect(circleOverlayView.getCenterX() - circleOverlayView.getRadius(),
                circleOverlayView.getCenterY() - circleOverlayView.getRadius(),
                circleOverlayView.getCenterX() + circleOverlayView.getRadius(),
                circleOverlayView.getCenterY() + circleOverlayView.getRadius());


        int rectWidth = (resultRect.right - resultRect.left);
        int rectHeight = (resultRect.bottom - resultRect.top);

        //preventing index out of bounds
        if (resultRect.left + rectWidth > b.getWidth() || resultRect.top + rectHeight > b.getHeight())
            return b;

        // The matrix is applied to the cut region, so the result can differ from
        // rectWidth×rectHeight when it scales or rotates; false turns off bilinear filtering.
        b = Bitmap.createBitmap(b, resultRect.left, resultRect.top, rectWidth, rectHeight, matrix, false);
        Canvas canvas = new Canvas(b);

        canvas.drawBitmap(b, 0, 0, mPaint);
        return b;
    }

    /**
     * Runs when another finger lands during a gesture.
     */
    protected void doActionPointerDown(MotionEvent event) {
        mOldDist = ImageHelper.spacing(event);
        // Above 10 the matrix is snapshotted, the pivot taken and ZOOM entered; at 10 or below the
        // mode stays as it was, so a tiny baseline never becomes the divisor of the scale ratio.
        if (mOldDist > 10f) {
            savedMatrix.set(matrix);
            ImageHelper.midPoint(mMidPoint, event);
            mode = ZOOM;
        }
        // getX(1) and getY(1) need a second pointer, which ACTION_POINTER_DOWN always brings.
        mLastEvent = new float[4];
        mLastEvent[0] = event.getX(0);
        mLastEvent[1] = event.getX(1);
        mLastEvent[2] = event.getY(0);
        mLastEvent[3] = event.getY(1);
        rotation = ImageHelper.rotation(event);
    }

    /**
     * Recomputes the transform from savedMatrix on each move, so it reflects total finger travel
     * since the gesture began.
     */
    protected void doActionMove(MotionEvent event) {
        if (mImageView == null)
            return;
        if (mode == DRAG) {

            matrix.set(savedMatrix);
            // Start (100,100) and current (130,80) translate the snapshot by (30,-20).
            float dX = event.getX() - mStartPoint.x;
            float dY = event.getY() - mStartPoint.y;
            matrix.postTranslate(dX, dY);
        } else if (mode == ZOOM) {
            float newDist = ImageHelper.spacing(event);
            if (newDist > 10f) {
                matrix.set(savedMatrix);
                // Spacing 200 at pointer-down and 300 now scale by 1.5 about the midpoint.
                float tScale = (newDist / mOldDist);
                matrix.postScale(tScale, tScale, mMidPoint.x, mMidPoint.y);
            }

            // Because && binds before ||, three pointers rotate even when mLastEvent is null,
            // while two need mLastEvent set.
            if (mLastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                float newRot = ImageHelper.rotation(event);
                float r = newRot - rotation;
                float[] values = new float[9];
                matrix.getValues(values);

                // Indices 2, 5 and 0 are translate x, translate y and scale x. The pivot is the
                // translation plus half the view size times the x scale: a 400×300 view, sx 2, tx
                // 10, ty 20 give (410,320).
                float tx = values[2];
                float ty = values[5];
                float sx = values[0];
                float xc = (mImageView.getWidth() / 2) * sx;
                float yc = (mImageView.getHeight() / 2) * sx;
                matrix.postRotate(r, tx + xc, ty + yc);
            }
        }
    }

    /**
     * Editor for the app's private preferences file; the caller must apply or commit it.
     */
    public SharedPreferences.Editor getSharedPrefEditor() {
        return getSharedPreferences("com.evlefen.beam.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE).edit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (isColorPickerMode)
            return true;

        // Masking drops the pointer index, so pointer-down and pointer-up match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                mStartPoint.set(event.getX(), event.getY());
                mode = DRAG;
                // Cleared so rotation waits for a fresh second finger.
                mLastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                doActionPointerDown(event);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; later moves do nothing until a new ACTION_DOWN,
            // even with a finger still down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                mLastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                doActionMove(event);
                break;
        }
        // Runs after every handled event, including ones that changed nothing.
        updateImage();
        return true;
    }

    
    /**
     * Sets the matrix on the view and copies what it draws into a new view-sized mBitmap. With no
     * view, a hidden one or a zero size, mBitmap becomes a blank 400×400 ARGB bitmap instead, and
     * a new bitmap is made on every call.
     */
    protected void updateImage() {
        if (mImageView == null || mImageView.getVisibility() != View.VISIBLE || mImageView.getWidth() == 0 || mImageView.getHeight() == 0) {
            mBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        } else {
            mImageView.setImageMatrix(matrix);
            mBitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            mImageView.draw(canvas);
        }
    }
}
