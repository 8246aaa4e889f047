/*
 * Base activity for image editing screens that moves an ImageView's image with one-finger drag,
 * two-finger pinch zoom and rotation, and offers shared setup and saving helpers. setImageView
 * registers onTouch, which tracks a NONE/DRAG/ZOOM state. Each gesture start snapshots matrix into
 * savedMatrix, each move rebuilds matrix from that snapshot, and updateImage is then called as a
 * hook for subclasses. Other helpers fill grids and a horizontal list from asset folders,
 * configure seek bars, crop a circle's bounding square from a bitmap and write PNGs to external
 * storage.
 */
package com.evlefen.beam.presentation.gif;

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
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.editor.adapter.BeamBordersAdapter;
import com.evlefen.beam.presentation.image.editor.adapter.BeamEmojisAdapter;
import com.evlefen.beam.presentation.image.editor.adapter.BeamFontAdapter;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.editor.view.TwoWayAdapterView;
import com.evlefen.beam.presentation.image.editor.view.TwoWayGridView;
import com.evlefen.beam.util.image.ImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseImageActivity extends AbsActivity implements View.OnTouchListener {

    protected Bitmap mBitmap;
    protected boolean isColorPickerMode;
    protected final int mSeekbarStartSize = 50;
    protected final int mSeekbarStartSize2 = 5;

    protected int mLeftCoord = 0;
    protected int mTopCoord = 0;

    private ImageView mImageView;

    // these matrices will be used to scale points of the image
    protected Matrix matrix = new Matrix();
    /**
     * Matrix at the start of the current gesture; each move rebuilds matrix from it, so changes
     * are measured from the gesture start rather than added up per event.
     */
    protected final Matrix savedMatrix = new Matrix();
    private final PointF mMidPoint = new PointF();
    protected final PointF mStartPoint = new PointF();
    /**
     * Finger spacing when the second pointer went down; the zoom factor divides by it.
     */
    private float mOldDist = 1f;
    /**
     * X of pointers 0 and 1, then Y of both, captured on pointer-down; set to null when a gesture
     * starts or ends.
     */
    protected float[] mLastEvent = null;
    /**
     * Finger angle at pointer-down, used as the rotation baseline; being static, it is shared by
     * every instance of these activities.
     */
    protected static float rotation = 0f;

    protected static ArrayList<String> mColors;

    // We can be in one of these 3 states
    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int ZOOM = 2;
    protected int mode = NONE;

    @Override
    protected void onResume() {
        super.onResume();
        // Dims the system bars each time the activity returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    public void onDestroy() {
        matrix = null;

        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        return 0;
    }

    @Override
    protected void onViewReady() {

    }

    protected void updateImage(){}

    /**
     * The touch handler is attached here, so onTouch only runs after a subclass supplies its view;
     * doActionMove also needs this view for its rotation pivot.
     */
    protected void setImageView(ImageView imageView) {
        mImageView = imageView;
        mImageView.setOnTouchListener(this);
    }

    /**
     * isBorder chooses the border adapter, otherwise the emoji adapter; both receive the folder
     * along with the names. The list is null if listing fails and is passed on unchecked, and the
     * same array is returned.
     */
    protected String[] initBeamGrid(String assetFolder, TwoWayGridView gridView, TwoWayAdapterView.OnItemClickListener listener, boolean isBorder) {

        String[] list = getAssetFiles(assetFolder);

        if (!isBorder) {
            BeamEmojisAdapter adapter = new BeamEmojisAdapter(this, list, assetFolder);
            gridView.setAdapter(adapter);
        } else {
            BeamBordersAdapter adapter = new BeamBordersAdapter(this, list, assetFolder);
            gridView.setAdapter(adapter);
        }


        gridView.setOnItemClickListener(listener);

        return list;
    }

    protected String[] initFontHolderView(String assetFolder, RecyclerView holderView, BeamFontAdapter.FontClickListener listener) {

        String[] list = getAssetFiles(assetFolder);

        holderView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        BeamFontAdapter fontAdapter = new BeamFontAdapter(this, list, assetFolder, listener);

        holderView.setAdapter(fontAdapter);

        return list;
    }

    /**
     * Returns null only when AssetManager throws IOException.
     */
    @Nullable
    protected String[] getAssetFiles(String folder) {

        AssetManager assetManager = getAssets();
        String[] list = null;

        try {
            list = assetManager.list(folder);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return list;
    }

    /**
     * setMax runs before setProgress because progress is clamped to the current max: with the
     * default max of 100, progress 150 would become 100 before max 200 was set. The listener is
     * attached last, so the initial setProgress does not notify it.
     */
    protected void initSeekBar(SeekBar seekBar, int max, SeekBar.OnSeekBarChangeListener listener, int progress) {
        seekBar.incrementProgressBy(1);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Both modes use beam_images under the external storage root; temporary saves reuse Temp.png
     * and overwrite it, while final saves get Beam_<millis>.png.
     */
    private File getOutputMediaFile(boolean isTmp) {
        String dir = Environment.getExternalStorageDirectory().toString();

        String fileName = "Temp.png";
        File folder = null;

        if (!isTmp) {
            fileName = "Beam_" + Calendar.getInstance().getTimeInMillis() + ".png";
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.

            folder = new File(dir + "/beam_images");

        } else {
            folder = new File(dir + "/beam_images");
        }

        // mkdirs also returns false when the folder already exists, so this message is logged on
        // every save after the first.
        if (!folder.mkdirs()) {
            Log.d(this.toString(), getResources().getString(R.string.error_mkdir));
        }

        return new File(folder, fileName);
    }

    /**
     * Same naming as getOutputMediaFile, but inside the app's own external files directory.
     */
    private File getInnerOutputMediaFile(boolean isTmp) {
        String fileName = "Temp.png";

        if (!isTmp) {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.
            fileName = "Beam_" + Calendar.getInstance().getTimeInMillis() + ".png";
        }

        return new File(getExternalFilesDir(null), fileName);
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. On failure a toast is shown, but
     * the File is still returned.
     */
    protected File saveImage(Bitmap map, boolean isTmp) {
        File outputImage = getOutputMediaFile(isTmp);

        if (outputImage == null) {
            outputImage = getInnerOutputMediaFile(isTmp);
        }

        try (FileOutputStream fos = new FileOutputStream(outputImage)) {
            map.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
        }

        return outputImage;
    }

    /**
     * Crops the square that bounds the overlay's circle, applying matrix to the crop, and returns
     * bitmap unchanged when that square falls outside it. For example, center (300, 300) and
     * radius 100 give x = y = 200 and diam 200, which fits a bitmap at least 400 pixels on each
     * side.
     */
    public Bitmap saveBitmap(Bitmap bitmap, CircleOverlayView circleOverlayView, Matrix matrix, int borderColor) {
        Bitmap finalBitmap = bitmap;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffColorFilter porterDuffColorFilter
                = new PorterDuffColorFilter(borderColor,
                PorterDuff.Mode.SRC_OUT);
        paint.setColor(borderColor);
        paint.setColorFilter(porterDuffColorFilter);

        int x = circleOverlayView.getCenterX() - circleOverlayView.getRadius();
        int y = circleOverlayView.getCenterY() - circleOverlayView.getRadius();
        int diam = circleOverlayView.getRadius() * 2;

        // Only crop when the circle's square fits inside the bitmap
        if (x >= 0 && y >= 0 && x + diam <= bitmap.getWidth() && y + diam <= bitmap.getHeight()) {
            // Create final image to save result
            finalBitmap = Bitmap.createBitmap(bitmap, x, y, diam, diam, matrix, false);

            Canvas canvas = new Canvas(finalBitmap);
            canvas.drawBitmap(finalBitmap, 0.0f, 0.0f, paint);
        }

        return finalBitmap;
    }

    /**
     * Determine the space between the first two fingers
     */
    protected void doActionPointerDown(MotionEvent event) {
        // The 10-pixel threshold keeps fingers that nearly touch from starting a zoom, since scale
        // = newDist / mOldDist would swing widely for a tiny divisor. Below it the mode stays
        // DRAG, but the rotation baseline is still recorded.
        mOldDist = ImageHelper.spacing(event);
        if (mOldDist > 10f) {
            savedMatrix.set(matrix);
            ImageHelper.midPoint(mMidPoint, event);
            mode = ZOOM;
        }

        mLastEvent = new float[4];
        mLastEvent[0] = event.getX(0);
        mLastEvent[1] = event.getX(1);
        mLastEvent[2] = event.getY(0);
        mLastEvent[3] = event.getY(1);
        rotation = ImageHelper.rotation(event);
    }

    /**
     * Does nothing until setImageView has run. DRAG translates savedMatrix by the total offset
     * from mStartPoint, so start (100, 100) and current (130, 90) give (30, −10). ZOOM scales
     * savedMatrix by the spacing ratio about the midpoint, such as 200 / 100 = 2.0, and may then
     * rotate.
     */
    protected void doActionMove(MotionEvent event) {

        if (mImageView != null) {

            if (mode == DRAG) {
                matrix.set(savedMatrix);
                float dx = event.getX() - mStartPoint.x;
                float dy = event.getY() - mStartPoint.y;
                matrix.postTranslate(dx, dy);
            } else if (mode == ZOOM) {
                float newDist = ImageHelper.spacing(event);
                if (newDist > 10f) {
                    matrix.set(savedMatrix);
                    float scale = newDist / mOldDist;
                    matrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                }
                // && binds tighter than ||, so rotation runs with two pointers and a stored
                // pointer-down snapshot, or with three pointers regardless of mLastEvent.
                if (mLastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                    float newRotation = ImageHelper.rotation(event) - rotation;
                    float[] values = new float[9];
                    matrix.getValues(values);
                    // values[2] and values[5] are the translation and values[0] the X scale; the
                    // pivot is half the view size times that scale plus the translation, and the
                    // integer halving turns an odd width such as 801 into 400.
                    float tx = values[2];
                    float ty = values[5];
                    float sx = values[0];
                    float xc = (mImageView.getWidth() / 2) * sx;
                    float yc = (mImageView.getHeight() / 2) * sx;

                    matrix.postRotate(newRotation, tx + xc, ty + yc);
                }
            }
        }
    }

    /**
     * Returns a fresh editor on each call; changes persist only after the caller commits or
     * applies it.
     */
    public SharedPreferences.Editor getSharedPrefEditor() {
        SharedPreferences sPref = getSharedPreferences
                ("com.evlefen.beam.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
        return sPref.edit();
    }

    /**
     * Masking the action strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
     * match for any finger. Returning true keeps the gesture's later events coming, and in color
     * picker mode events are still consumed while neither the matrix nor updateImage is touched.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if(!isColorPickerMode){
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    mStartPoint.set(event.getX(), event.getY());
                    mode = DRAG;
                    mLastEvent = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    doActionPointerDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    doActionMove(event);
                    break;
                // Lifting any finger ends the gesture; a remaining finger does nothing until a new
                // ACTION_DOWN snapshots the matrix again.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    mLastEvent = null;
                    break;
            }

            updateImage();
        }

        return true;
    }

    protected void setButtonBackgroundColor(ImageButton button, int color) {
        button.setBackground(getResources().getDrawable(R.drawable.pipette_selected));
    }
}
