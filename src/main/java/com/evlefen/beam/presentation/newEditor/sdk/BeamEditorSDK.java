/*
 * Coordinates an Android photo-collage editor built on a RelativeLayout. It inflates picture,
 * emoji and text item views, tags each with a ViewData record (id, type, color, transparency,
 * touch listener) and keeps them in addedViews in the order they were added, while one separate
 * ImageView holds a single border and another shows the background. Many edits come in pairs: a
 * public form acts on activeView or on a fresh timestamp id and notifies the
 * UndoRedoEventListener, and an id-based form looks the view up by its ViewData id so undo and
 * redo can replay the change without recording it again. Background adjustments keep seven float
 * filter values that are rebuilt into a GPUImageFilterGroup and rendered by a SetFilterTask, and
 * any running task is cancelled before a new one starts. Brush calls go to BrushDrawingView,
 * saving and frame-mask generation run as background tasks, and their results come back through
 * callbacks to OnBeamEditorSDKListener.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamPicture;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamText;
import com.evlefen.beam.presentation.newEditor.sdk.stack.StackObject;
import com.evlefen.beam.presentation.newEditor.undoRedo.DrawingObject;
import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventListener;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;
import com.evlefen.beam.util.view.CustomCQTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.request.RequestOptions;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * The three interfaces let collaborators call back into this object: it passes itself to every
 * MultiTouchListener it creates, to each SetFilterTask, and to SaveBeamTask. Instances are created
 * only through BeamEditorSDKBuilder, because the constructor is private.
 */
@SuppressWarnings("unused")
public class BeamEditorSDK implements
        MultiTouchListener.OnMultiTouchListener,
        OnFilterTaskCompleted, OnBeamSaveCompleted{


    private static final String TAG = "BeamEditorSDK";
    /**
     * Smallest change in a computed filter value that re-renders during a non-user update while a
     * filter task is still pending. Hue scales it by 80 (4 degrees), highlights and shadows halve
     * it (0.025), and exposure doubles it (0.1).
     */
    private static final float TRACK_APPLY_DELTA = 0.05f;

    /**
     * A border name whose character at WHITE_BORDERS_INDEX equals this marker, or a symbol name
     * that begins with it, is tinted with the chosen color through a SRC_ATOP color filter. Other
     * names keep their own pixels.
     */
    public static final char WHITE_BORDER = 'A';//WHITE BORDERS ARE FIRST IN LIST
    public static final int WHITE_BORDERS_INDEX = 13;//WHITE BORDERS FLAG
    /**
     * Position in a border name whose character gives the border number. When FIRST_BORDER appears
     * here, addBorder marks the border empty, clears its tint and reports a removal instead of an
     * add.
     */
    private static final int NUMBER_BORDERS_INDEX = 14;//BORDER NUMBER
    private static final char FIRST_BORDER = '0';//NO BORDER


    private Context context;
    private BitmapPool bitmapPool;

    /**
     * Container that receives every picture, emoji and text view. It is also handed to each
     * MultiTouchListener, and the save and frame tasks render from it.
     */
    private RelativeLayout parentView;
    /**
     * imageView is the background that filters are drawn into. ivBorder is the single frame
     * overlay, and its tag is the border's ViewData, or null when no border has been set.
     */
    private ImageView imageView, ivBorder;

    /**
     * Passed to every MultiTouchListener so that dragging an item onto it can remove the item;
     * removals come back through onRemoveViewListener.
     */
    private View deleteView;
    private BrushDrawingView brushDrawingView;
    /**
     * Item views in order of addition. viewUndo() removes from the end, every id lookup stops at
     * the first match, and its size is the count passed to the add and remove callbacks. The
     * border view is never in this list.
     */
    private List<View> addedViews;
    private OnBeamEditorSDKListener onBeamEditorSDKListener;
    private UndoRedoEventListener undoRedoEventListener;


    /**
     * Target sizes in pixels passed to Glide's override. PICTURE_SIZE and EMOJI_SIZE are lower
     * bounds that grow with the parent's width; BORDER_SIZE is used as is.
     */
    private static final int PICTURE_SIZE = 500;
    private static final int EMOJI_SIZE = 400;
    private static final int BORDER_SIZE = 1000;

    /**
     * Optional filter placed first in the group, ahead of the six adjustment filters. clearSDK
     * destroys it.
     */
    private GPUImageFilter presetFilter = null;
    //values
    private float brightness = 0f;
    /**
     * These starting values of the seven adjustment values are the same ones setUndoRedoFilters
     * restores when it is given a null filter list. Each setter below maps a slider position onto
     * the range of one of these values.
     */
    private float contrast = 1f;
    private float saturation = 1f;
    private float hue = 0f;
    private float highlights = 1f;
    private float shadows = 0f;
    private float exposure = 0f;

    /**
     * srcBitmap is the unfiltered background built by setBackgroundImage or
     * setBackgroundColorAsImage, and every SetFilterTask renders from it. currentBitmap is passed
     * along with it to each task.
     */
    private Bitmap currentBitmap;
    private Bitmap srcBitmap;
    private Bitmap tempBitmap;
    /**
     * Lets disableTouchListener and enableTouchListener run their loops only when the state
     * actually changes.
     */
    private boolean isTouchEnable = true;
    /**
     * Counts taps on the background for double-tap detection. A delayed runnable resets it to
     * zero.
     */
    private int click = 0;

    /**
     * The item that the parameterless edit methods act on. It is set only from outside through
     * setActiveView and may be null, in which case most of those methods do nothing.
     */
    @Nullable
    private View activeView = null;

    /**
     * The most recent filter render. It is null once the render reports completion, and the slider
     * setters skip small changes only while it is non-null and not cancelled.
     */
    private SetFilterTask setFilterTask;


    /**
     * Requires the builder's background ImageView to be set, because the double-tap handler is
     * installed on it here. The brush view is used without null checks by several setters.
     */
    private BeamEditorSDK(BeamEditorSDKBuilder builder) {
        context = builder.context;

        parentView = builder.parentView;
        imageView = builder.imageView;
        deleteView = builder.deleteView;

        brushDrawingView = builder.brushDrawingView;
        ivBorder = builder.ivBorder;

        addedViews = new ArrayList<>();

        // The bitmap pool gets one megabyte per megabyte of the app's memory class, so a memory
        // class of 192 gives 192 MB. If ActivityManager is unavailable, it falls back to 10 MB.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int cacheSize = 10 * 1024 * 1024;
        if (activityManager != null) {
            int memoryClass = activityManager.getMemoryClass();
            cacheSize = 1024 * 1024 * memoryClass;

        }

        bitmapPool = new LruBitmapPool(cacheSize);

        initBackgroundDoubleCLick();
    }

    /**
     * Sets listener for adding, deleting and changing actions.
     * @see UndoRedoEventListener
     * @param undoRedoEventListener
     */
    public void setUndoRedoEventListener(@NonNull UndoRedoEventListener undoRedoEventListener) {
        // Also passed to the brush view, so strokes and item edits report to the same undo
        // history.
        this.undoRedoEventListener = undoRedoEventListener;
        brushDrawingView.setUndoRedoEventListener(undoRedoEventListener);
    }

    /**
     * Use this to add picture (photo). Pictures added using this method will be added on the
     * top of previously added view to the parent.
     *
     * @param resourseName image uri
     */
    public void addPicture(@NonNull String resourseName) {
        // The current time in milliseconds becomes the item id. Id lookups stop at the first
        // match, so two adds in the same millisecond would resolve to the earlier view.
        addPicture(resourseName, new Date().getTime(), true);
    }

    /**
     * Use this to add picture (photo) for undo and redo actions. Pictures added using this method will be added on the
     * top of previously added view to the parent.
     * @param resourseName image uri
     * @param id Used for search when redo or undo
     * @param isNeedNotify if true call undoRedo listener
     */
    public void addPicture(@NonNull String resourseName, Long id, boolean isNeedNotify) {
        // Inflates a fresh item layout, loads the image into its inner ImageView, centers it in
        // the parent, tags it with ViewData and appends it to addedViews. Replay callers pass the
        // original id and isNeedNotify false, so no new history entry is recorded.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View imageRootView = inflater.inflate(R.layout.photo_editor_sdk_image_item_list, null);
        ImageView imageView = (ImageView) imageRootView.findViewById(R.id.photo_editor_sdk_image_iv);

        // The width is the larger of 500 and 75% of the parent's width. For example, a 1080 px
        // parent gives 810, a 600 px parent gives 450 and so uses 500, and a parent not yet
        // measured (width 0) uses 500.
        int width = (parentView.getWidth() <= 0 || PICTURE_SIZE > parentView.getWidth() * 0.75) ?
                PICTURE_SIZE : (int) (parentView.getWidth() * 0.75);
        loadImage(resourseName, imageView, width);

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each item gets its own MultiTouchListener that reports back to this object.
        // this.imageView is the background, not the local item image.
        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                this.imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);
        imageRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout treats -1 as TRUE for verb rules, so the item starts centered. Later
        // moves are applied through translation, not layout params.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // The ViewData tag is what every id-based method reads. Without it the view cannot be
        // found for undo, redo, color or alpha changes.
        ViewData viewData = new ViewData(id);
        viewData.setResourceName(resourseName);
        viewData.setViewType(ViewType.PICTURE);
        viewData.setTransparency(255);
        viewData.setMultiTouchListener(multiTouchListener);

        imageRootView.setTag(viewData);
        parentView.addView(imageRootView, params);
        addedViews.add(imageRootView);

        // The listener gets the list size after the append, so the first item reports 1.
        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(imageRootView, addedViews.size());
        }
        // Only direct user actions record an ADD. Replays from history pass false, which avoids
        // recording the same add twice.
        if (isNeedNotify && undoRedoEventListener != null) {
            undoRedoEventListener.onChange(imageRootView, UndoRedoType.ADD);
        }
    }

    /**
     * Use this to reproduce picture (photo) from saved BeamPicture and TransfomInfo
     * @param resourseName image uri
     * @param beamPicture saved picture(photo)
     * @param transformInfo transform info
     */
    public void reproducePicture(@NonNull String resourseName, BeamPicture beamPicture, TransformInfo transformInfo) {
        // Rebuilds a saved picture in the same way as addPicture, but also restores its alpha and
        // transform and never notifies the undo listener. This makes it suitable for loading a
        // stored composition.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View imageRootView = inflater.inflate(R.layout.photo_editor_sdk_image_item_list, null);
        ImageView imageView = (ImageView) imageRootView.findViewById(R.id.photo_editor_sdk_image_iv);

        int width = (parentView.getWidth() <= 0 || PICTURE_SIZE > parentView.getWidth() * 0.75) ?
                PICTURE_SIZE : (int) (parentView.getWidth() * 0.75);
        loadImage(resourseName, imageView, width);

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                this.imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);
        imageRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Saved transparency runs from 0 to 255 and is mapped to a View alpha from 0 to 1. For
        // example, 128 gives about 0.502.
        float alfa = ((float) beamPicture.getTransparency()) / 255f;
        imageRootView.setAlpha(alfa);

        // Without transform info the view stays centered at scale 1 and rotation 0.
        if (transformInfo != null) {
            imageRootView.setTranslationX(transformInfo.left);
            imageRootView.setTranslationY(transformInfo.top);
            imageRootView.setScaleX(transformInfo.scaleX);
            imageRootView.setScaleY(transformInfo.scaleY);
            imageRootView.setPivotX(transformInfo.pivotX);
            imageRootView.setPivotY(transformInfo.pivotY);
            imageRootView.setRotation(transformInfo.rotation);
        }

        ViewData viewData = new ViewData(beamPicture.getId());
        viewData.setResourceName(resourseName);
        viewData.setViewType(ViewType.PICTURE);
        viewData.setTransparency(beamPicture.getTransparency());
        viewData.setMultiTouchListener(multiTouchListener);

        imageRootView.setTag(viewData);
        parentView.addView(imageRootView, params);
        addedViews.add(imageRootView);

        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(imageRootView, addedViews.size());
        }
    }



    /**
     * Use this to add frame. Frame will be replaced on previous frame view or on the top of added views
     *
     * @param borderResourseName border uri
     */
    public void addBorder(@NonNull String borderResourseName) {
        addBorder(borderResourseName, new Date().getTime(), true);
    }

    /**
     * Use this to add frame. Frame will be replaced on previous frame view or on the top of added views
     *
     * @param borderResourseName border uri
     * @param id Used for search when redo or undo
     * @param isNeedNotify if true call undoRedo listener
     */
    public void addBorder(@NonNull String borderResourseName, Long id, boolean isNeedNotify) {
        // Replaces the single border rather than stacking a new one. The existing ViewData and its
        // id are reused, so undo history refers to one border object across changes.
        ivBorder.setVisibility(View.VISIBLE);
        ViewData viewData;

        boolean isChange = false;
        // A tag that is already present means a border is shown, so this becomes a change. The
        // stored tint is reapplied for white-type names (and for a null name or one with no
        // character at WHITE_BORDERS_INDEX); otherwise the tint is cleared.
        if (ivBorder.getTag() != null) {
            viewData = (ViewData) ivBorder.getTag();
            if (borderResourseName == null || WHITE_BORDERS_INDEX >= borderResourseName.length()
                    || borderResourseName.charAt(WHITE_BORDERS_INDEX) == WHITE_BORDER) {
                ivBorder.setColorFilter(viewData.getColor());
            } else {
                ivBorder.clearColorFilter();
            }

            isChange = true;

        } else {
            // First border: a new BORDER record at full opacity with the given id.
            viewData = new ViewData(id);
            viewData.setViewType(ViewType.BORDER);
            viewData.setTransparency(255);
        }
        viewData.setResourceName(borderResourseName);
        ivBorder.setTag(null);
        // Border images come from the app's assets borders folder and are loaded at 1000 by 1000.
        loadImage(Uri.parse("file:///android_asset/borders/" + borderResourseName), ivBorder, BORDER_SIZE);

        // FIRST_BORDER at NUMBER_BORDERS_INDEX marks the empty border. Its flag is set and any
        // tint is removed, so a later change to a real border does not inherit the color.
        if (borderResourseName.charAt(NUMBER_BORDERS_INDEX) == FIRST_BORDER) {
            viewData.setEmptyBorder(true);
            ivBorder.clearColorFilter();
        } else {
            viewData.setEmptyBorder(false);
        }
        ivBorder.setTag(viewData);

        // An empty border is reported to the editor listener as a removal with the current item
        // count; any other border is reported as an added view.
        if(onBeamEditorSDKListener != null) {
            if(borderResourseName.charAt(NUMBER_BORDERS_INDEX) ==  FIRST_BORDER) {
                onBeamEditorSDKListener.onRemoveViewListener(addedViews.size());
            } else {
                onBeamEditorSDKListener.onAddViewListener(ivBorder, addedViews.size());
            }
        }

        // Replacing a border records CHANGE_BORDER, and the first border records ADD, so undo can
        // tell a swap from an addition.
        if (isNeedNotify && undoRedoEventListener != null) {
            if (isChange) {
                undoRedoEventListener.onChange(ivBorder, UndoRedoType.CHANGE_BORDER);
            }else {
                undoRedoEventListener.onChange(ivBorder, UndoRedoType.ADD);
            }
        }
    }

    /**
     * Use this to get border view
     *
     * @return ImageView
     */
    public View getBorder() {
        return ivBorder;
    }

    /**
     * Add emoji as image
     *
     * @param resourseName image uri emoji
     */
    public void addCustomEmoji(@NonNull String resourseName) {
        addCustomEmoji(resourseName, new Date().getTime(), true);
    }

    /**
     * Add emoji as image
     *
     * @param resourseName image uri
     * @param id Used for search when redo or undo
     * @param isNeedNotify if true call undoRedo listener
     */
    public void addCustomEmoji(@NonNull String resourseName, Long id, boolean isNeedNotify) {

        // Works like addPicture but loads from the app's assets symbols folder and flags the
        // record as a custom emoji. The color is not stored here; setActiveObjectColor stores it
        // later.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View imageRootView = inflater.inflate(R.layout.photo_editor_sdk_image_item_list, null);
        ImageView imageView = (ImageView) imageRootView.findViewById(R.id.photo_editor_sdk_image_iv);
        // The width is the larger of 400 and 60% of the parent's width. For example, 1080 px gives
        // 648, 600 px gives 360 and so uses 400, and an unmeasured parent uses 400.
        int width = (parentView.getWidth() <= 0 || EMOJI_SIZE > parentView.getWidth() * 0.6) ? EMOJI_SIZE : (int) (parentView.getWidth() * 0.6);
        loadImage(Uri.parse("file:///android_asset/symbols/" + resourseName), imageView, width);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                this.imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);
        imageRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ViewData viewData = new ViewData(id);
        viewData.setResourceName(resourseName);
        viewData.setViewType(ViewType.EMOJI);
        viewData.setTransparency(255);
        viewData.setCustomEmoji(true);
        viewData.setMultiTouchListener(multiTouchListener);

        imageRootView.setTag(viewData);
        parentView.addView(imageRootView, params);
        addedViews.add(imageRootView);


        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(imageRootView, addedViews.size());
        }

        if (isNeedNotify && undoRedoEventListener != null) {
            undoRedoEventListener.onChange(imageRootView, UndoRedoType.ADD);
        }
    }

    /**
     * Reproduce emoji as image signed in stackObject
     *
     * @param resourseName image uri
     * @param stackObject saved object
     * @param transformInfo transform info
     */
    public void reproduceCustomEmoji(@NonNull String resourseName, StackObject stackObject, TransformInfo transformInfo) {

        // Rebuilds a saved custom emoji with its alpha, transform, color and id, and does not
        // notify the undo listener. Unlike addCustomEmoji, its size is always EMOJI_SIZE
        // regardless of the parent's width.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View imageRootView = inflater.inflate(R.layout.photo_editor_sdk_image_item_list, null);
        ImageView imageView = (ImageView) imageRootView.findViewById(R.id.photo_editor_sdk_image_iv);
        int width = EMOJI_SIZE;
        loadImage(Uri.parse("file:///android_asset/symbols/" + resourseName), imageView, width);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                this.imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);
        imageRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);


        float alfa = ((float)stackObject.getTransparency()) / 255f;
        imageRootView.setAlpha(alfa);

        if (transformInfo != null) {
            imageRootView.setTranslationX(transformInfo.left);
            imageRootView.setTranslationY(transformInfo.top);
            imageRootView.setScaleX(transformInfo.scaleX);
            imageRootView.setScaleY(transformInfo.scaleY);
            imageRootView.setPivotX(transformInfo.pivotX);
            imageRootView.setPivotY(transformInfo.pivotY);
            imageRootView.setRotation(transformInfo.rotation);
        }

        // Only symbol names beginning with WHITE_BORDER are tintable. The old filter is cleared
        // first, then the saved color is applied with SRC_ATOP so only opaque pixels take the
        // color.
        if (resourseName.charAt(0) == WHITE_BORDER) {
            imageView.clearColorFilter();
            imageView.setColorFilter(stackObject.getColor(), PorterDuff.Mode.SRC_ATOP);

        }

        ViewData viewData = new ViewData(stackObject.getId());
        viewData.setResourceName(resourseName);
        viewData.setViewType(ViewType.EMOJI);
        viewData.setTransparency(stackObject.getTransparency());
        viewData.setColor(stackObject.getColor());
        viewData.setCustomEmoji(true);
        viewData.setMultiTouchListener(multiTouchListener);

        imageRootView.setTag(viewData);
        parentView.addView(imageRootView, params);
        addedViews.add(imageRootView);

        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(imageRootView, addedViews.size());
        }
    }

    /**
     * Notifies undo/redo listener about transparency change of the active view
     */
    public void addTransparency() {

        // Only records a transparency change for the active view. setViewAlpha is what changes the
        // view, so this call tells the history when the change is finished.
        if (activeView != null && undoRedoEventListener != null) {
            undoRedoEventListener.onChange(activeView, UndoRedoType.CHANGE_TRANSPARENCY);
        }

    }

    /**
     * Add text to the page
     *
     * @param text      text value
     * @param colorCode text color code
     */
    public void addText(String text, int colorCode, Typeface typeface, int transparency) {
        addText(text, colorCode, typeface, transparency, new Date().getTime(), true);
    }

    /**
     * Add text to the page
     *
     * @param text      text value
     * @param colorCode text color code
     * @param id Used for search when redo or undo
     * @param isNeedNotify if true call undoRedo listener
     */
    public void addText(String text, int colorCode, Typeface typeface, int transparency, Long id, boolean isNeedNotify) {
        // The layout's root is the text view itself: later methods cast entries of addedViews
        // straight to CustomCQTextView and test instanceof on them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View textRootView = inflater.inflate(R.layout.photo_editor_sdk_text_item_list, null);
        final CustomCQTextView textInputTv = (CustomCQTextView) textRootView.findViewById(R.id.photo_editor_sdk_text_tv);

        textInputTv.setGravity(Gravity.CENTER);
        textInputTv.setText(text);
        textInputTv.setTextColor(colorCode);

        if (typeface != null) {
            textInputTv.setTypeface(typeface);
        }
        // Maps 0–255 transparency to alpha. Note that the alpha is set on the text view found
        // inside the root, which is the same view.
        float alfa = ((float)transparency) / 255f;
        textInputTv.setAlpha(alfa);

        // The placeholder string is what updateText compares against when it decides whether the
        // text is still the default one. The parent width is passed so the view can size itself.
        textInputTv.setDefaultText(context.getResources().getString(R.string.touch_and_hold));
        textInputTv.setParentWidth(parentView.getWidth());

        textInputTv.requestLayout();
        textInputTv.invalidate();

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);
        // Marks the view as showing default text. updateText recomputes this flag by comparing
        // each new text with the placeholder.
        multiTouchListener.setIsDefaultText(true);
        textRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ViewData viewData = new ViewData(id);
        // The text content is stored as the resource name, so it travels with the ViewData like a
        // picture's uri does.
        viewData.setResourceName(text);
        viewData.setColor(colorCode);
        viewData.setViewType(ViewType.TEXT);
        viewData.setTransparency(transparency);
        viewData.setTypeface(typeface);
        viewData.setMultiTouchListener(multiTouchListener);

        textRootView.setTag(viewData);
        parentView.addView(textRootView, params);
        addedViews.add(textRootView);

        // Unlike the other add methods, a replay here also skips onAddViewListener, not just the
        // undo record. The undo entry is sent through onChangeTypeFace with type ADD so the
        // typeface is captured too.
        if (isNeedNotify) {

            if(onBeamEditorSDKListener != null) {
                onBeamEditorSDKListener.onAddViewListener(textRootView, addedViews.size());
            }

            if (undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTypeFace(typeface, (CustomCQTextView) textRootView, UndoRedoType.ADD);
            }
        }
    }

    /**
     * Applies a saved text state. If a view with the same id exists, its typeface (only when
     * non-null), alpha and color are updated in place. Otherwise the text is recreated through
     * addText with notification off, which restores a deleted text on undo.
     */
    public void applyUndoRedoText(BeamText beamText) {
        Log.d(TAG, "undo text from tag");
        if (beamText == null || beamText.getId() == null) {
            return;
        }
        Long id = beamText.getId();
        if (id == null) {
            return;
        }
        // Linear search by id. The loop leaves index equal to the list size when nothing matches,
        // and that is the test below.
        int index = 0;
        for (; index < addedViews.size(); ++index) {
            View view = addedViews.get(index);
            if (view.getTag() != null
                    && ((ViewData) view.getTag()).getId() != null
                    && ((ViewData) view.getTag()).getId().equals(id)) {
                break;
            }
        }

        if (index < addedViews.size()) {
            // we have this view
            Log.d(TAG, "we find our textview");
            View view = addedViews.get(index);
            CustomCQTextView textInputTv = (CustomCQTextView) view;
            if (beamText.getTypeface() != null) {
                textInputTv.setTypeface(beamText.getTypeface());
            }
            textInputTv.setAlpha(beamText.getAlfa());
            textInputTv.setTextColor(beamText.getColorSelected());

            textInputTv.requestLayout();
            textInputTv.invalidate();

            if (activeView != null && activeView.equals(view)) {
                //undo update selected
            }
        } else {
            Log.d(TAG, "not found our textview, create");
            //undo add text
            addText(beamText.getText(),
                    beamText.getColor(),
                    beamText.getTypeface(),
                    beamText.getTransparency(),
                    beamText.getId(), false);
        }
    }

    /**
     * Finds the first item with this id and applies the typeface through the view-based overload.
     * A null id or no match does nothing.
     */
    public void setTypeface(Long id, Typeface textTypeface, int colorCode, int transparency, boolean isNeedNotify) {
        int index = 0;
        for (; index < addedViews.size(); ++index) {
            View view = addedViews.get(index);
            if (id != null
                    && view.getTag() != null
                    && ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(id)) {
                setTypeface(addedViews.get(index), textTypeface, colorCode, transparency,isNeedNotify);
                return;
            }
        }
    }

    /**
     * Changes the text typeface
     */
    public void setTypeface(Typeface textTypeface, int colorCode, int transparency) {
        setTypeface(activeView, textTypeface, colorCode, transparency, true);
    }

    /**
     * Changes the text typeface
     */
    public void setTypeface(View view, Typeface textTypeface, int colorCode, int transparency, boolean isNeedNotify) {
        // If the target is not a text item, or is null, a new placeholder text is created with the
        // chosen typeface instead. That call goes through the notifying addText, so it records an
        // ADD.
        if(view != null
                && view.getTag() != null
                && ((ViewData)view.getTag()).getViewType().equals(ViewType.TEXT)) {
            TextView textInputTv = (TextView) view;
            textInputTv.setTypeface(textTypeface);
            ((ViewData)view.getTag()).setTypeface(textTypeface);
            Log.d(TAG, "Typeface:" + textTypeface);
            textInputTv.requestLayout();
            textInputTv.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTypeFace(textTypeface, (CustomCQTextView)textInputTv, UndoRedoType.CHANGE_TYPE_FACE_TEXT);
            }
        } else {
            addText(context.getResources().getString(R.string.touch_and_hold), colorCode, textTypeface, transparency);
        }
    }

    /**
     * Changes only the displayed font of the matching view. It does not update ViewData or notify
     * the undo listener, unlike setTypeface.
     */
    public void updateTypeface(Long id, Typeface textTypeface) {
        int index = 0;
        for (; index < addedViews.size(); ++index) {
            View view = addedViews.get(index);
            if (id != null
                    && view.getTag() != null
                    && ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(id)) {
                TextView textInputTv = (TextView) view;
                textInputTv.setTypeface(textTypeface);

                textInputTv.requestLayout();
                textInputTv.invalidate();
                return;
            }
        }
    }

    /**
     * Changes the text of the active view
     */
    public void updateText(String newText) {
        updateText(activeView, newText,true);
    }

    /**
     * Changes the text view with initial id
     */
    public void updateText(Long id, String newText, boolean isNeedNotify) {
        // Null, empty or whitespace-only text, such as "   ", is replaced by the placeholder, so a
        // text item never ends up blank. A null id then does nothing.
        if (newText == null || newText.trim().isEmpty()) {
            newText = context.getResources().getString(R.string.touch_and_hold);
        }
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                if (addedViews.get(index).getTag() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                updateText(addedViews.get(index), newText, isNeedNotify);
            }
        }
    }

    /**
     * Changes the text view
     */
    public void updateText(View activeView, String newText, boolean isNeedNotify) {
        // Only text items are changed. Other item types and null views are ignored.
        if(activeView != null
                && activeView.getTag() != null
                && ((ViewData)activeView.getTag()).getViewType().equals(ViewType.TEXT)){
            TextView textInputTv = (TextView) activeView;
            String oldText = textInputTv.getText().toString();
            // Returning before setText keeps an unchanged edit out of the undo history.
            if (oldText.equals(newText)) {
                // same text, nothing to change
                return;
            }
            textInputTv.setText(newText);
            ((ViewData)activeView.getTag()).getMultiTouchListener()
                    .setIsDefaultText(newText.equals(context.getResources().getString(R.string.touch_and_hold)));
            activeView.requestLayout();
            activeView.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeText(newText, activeView, UndoRedoType.CHANGE_TEXT_STRING);
            }
        }
    }

    public void setTextCircled() {
        setTextCircled(activeView, true);
    }

    /**
     * The id lookup is the same as in updateText, with the view-based overload doing the work.
     * Undo replays pass isNeedNotify false.
     */
    public void setTextCircled(Long id, boolean isNeedNotify) {
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                if (addedViews.get(index).getTag() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                setTextCircled(addedViews.get(index), isNeedNotify);
            }
        }
    }

    /**
     *  Circle layout for active view TextView
     */
    public void setTextCircled(View view, boolean isNeedNotify) {
        // The path type codes are 0 for none, 1 for circled and 2 for squared. The same code goes
        // to onChangeTextAdditional so a replay can call the matching method.
        if(view != null
                && view instanceof CustomCQTextView
                && view.getTag() != null
                && ((ViewData)view.getTag()).getViewType().equals(ViewType.TEXT)) {
            CustomCQTextView textInputTv = (CustomCQTextView) view;
            // 1 - circled path
            textInputTv.setType(1);
            view.requestLayout();
            view.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTextAdditional(1, textInputTv,
                        UndoRedoType.CHANGE_TEXT_PATH);
            }
        }
    }

    public void setTextSquared() {
        setTextSquared(activeView, true);
    }

    public void setTextSquared(Long id, boolean isNeedNotify) {
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                if (addedViews.get(index).getTag() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId() != null
                        && ((ViewData)addedViews.get(index).getTag()).getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                setTextSquared(addedViews.get(index), isNeedNotify);
            }
        }
    }

    /**
     * Square layout for active view TextView
     */
    public void setTextSquared(View view, boolean isNeedNotify) {
        // Same as setTextCircled, with an extra null check on the view type before comparing it.
        if(view != null
                && view instanceof CustomCQTextView
                && view.getTag() != null
                && ((ViewData) view.getTag()).getViewType() != null
                && ((ViewData) view.getTag()).getViewType().equals(ViewType.TEXT)) {
            CustomCQTextView textInputTv = (CustomCQTextView) view;
            // 2 - squared path
            textInputTv.setType(2);
            view.requestLayout();
            view.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTextAdditional(2,
                        textInputTv, UndoRedoType.CHANGE_TEXT_PATH);
            }
        }
    }

    /**
     * No needs in some layout for active view TextView
     */
    public void setTextPathNone() {
        setTextPathNone(activeView, true);
    }

    /**
     * No needs in some layout for active view TextView with initial id
     */
    public void setTextPathNone(Long id, boolean isNeedNotify) {
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                ViewData tag = (ViewData) addedViews.get(index).getTag();
                if (tag != null
                        && tag.getId() != null
                        && tag.getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                setTextPathNone(addedViews.get(index), isNeedNotify);
            }
        }
    }


    /**
     * No needs in some layout for already active view TextView
     */
    public void setTextPathNone(View view, boolean isNeedNotify) {
        // Removes any path shape by setting type 0, and records type 0 as the previous value for
        // history.
        if(view != null
                && view instanceof CustomCQTextView
                && view.getTag() != null
                && ((ViewData)view.getTag()).getViewType().equals(ViewType.TEXT)) {
            CustomCQTextView textInputTv = (CustomCQTextView ) view;
            // 0 - no path
            textInputTv.setType(0);
            view.requestLayout();
            view.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTextAdditional(0,
                        textInputTv, UndoRedoType.CHANGE_TEXT_PATH);
            }
        }
    }

    public void setTextCapsIsOn(boolean isOn) {
        setTextCapsIsOn(activeView, isOn, true);
    }

    /**
     * Looks up the item by id and delegates to the view-based overload. A null id or no match does
     * nothing.
     */
    public void setTextCapsIsOn(Long id, boolean isOn, boolean isNeedNotify) {
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                ViewData tag = (ViewData) addedViews.get(index).getTag();
                if (tag != null
                        && tag.getId() != null
                        && tag.getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                setTextCapsIsOn(addedViews.get(index), isOn, isNeedNotify);
            }
        }
    }

    /**
     * As user set is on all caps text for active view TextView
     */
    public void setTextCapsIsOn(View view, boolean isOn, boolean isNeedNotify) {
        // All-caps is stored in ViewData and on the view, so the record and the display agree. The
        // undo listener receives 1 for on and 0 for off.
        if(view != null
                && view instanceof CustomCQTextView
                && view.getTag() != null
                && ((ViewData)view.getTag()).getViewType().equals(ViewType.TEXT)) {
            ViewData viewData = (ViewData)view.getTag();
            viewData.setAllCaps(isOn);
            CustomCQTextView textInputTv = (CustomCQTextView ) view;
            textInputTv.setAllCaps(isOn);
            view.requestLayout();
            view.invalidate();
            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTextAdditional(isOn ? 1 : 0,
                        textInputTv, UndoRedoType.CHANGE_TEXT_CAPS);
            }
        }
    }

    /**
     * Align text view for already active view TextView
     */
    public void setTextAlign(int align) {
        setTextAlign(activeView, align,true);
    }

    /**
     * Align text view with initial id
     */
    public void setTextAlign(Long id, int align, boolean isNeedNotify) {
        // Looks up the item by id and delegates to the view-based overload. A null id or no match
        // does nothing.
        if (id != null) {
            int index = 0;
            for (; index < addedViews.size(); ++index) {
                ViewData tag = (ViewData) addedViews.get(index).getTag();
                if (tag != null
                        && tag.getId() != null
                        && tag.getId().equals(id)) {
                    break;
                }
            }
            if (index < addedViews.size()) {
                setTextAlign(addedViews.get(index), align, isNeedNotify);
            }
        }
    }

    /**
     * Align the given TextView
     */
    public void setTextAlign(View view, int align, boolean isNeedNotify) {
        if(view != null
                && view instanceof CustomCQTextView
                && view.getTag() != null
                && ((ViewData)view.getTag()).getViewType().equals(ViewType.TEXT)) {

            // Alignment codes: 1 gives start and vertically centered, 2 gives start, 3 gives end,
            // and 4 gives horizontally centered. For example, 3 sets END. Any other code leaves
            // gravity as it was but is still stored and recorded.
            if (align == 1) {
                ((CustomCQTextView) view).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (align == 2) {
                ((CustomCQTextView) view).setGravity(Gravity.START);
            } else if (align == 3) {
                ((CustomCQTextView ) view).setGravity(Gravity.END);
            } else if (align == 4) {
                ((CustomCQTextView ) view).setGravity(Gravity.CENTER_HORIZONTAL);
            }
            ((ViewData)view.getTag()).setAlign(align);
            // TEXT_ALIGNMENT_GRAVITY makes the text follow the gravity set above instead of a
            // separate text-alignment setting.
            view.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

            view.requestLayout();
            view.invalidate();

            if (isNeedNotify && undoRedoEventListener != null) {
                undoRedoEventListener.onChangeTextAdditional(align,
                        (CustomCQTextView)view, UndoRedoType.CHANGE_TEXT_ALIGN);
            }
        }
    }

    /**
     * Add Emoji symbol
     */
    public void addEmoji(String emoji) {
        addEmoji(emoji, new Date().getTime(), true);
    }

    /**
     * Add Emoji symbol
     * @param id Used for search when redo or undo
     * @param isNeedNotify if true call undoRedo listener
     */
    public void addEmoji(String emoji, Long id, boolean isNeedNotify) {
        // Shows a character emoji in an EmojiconTextView rather than an image. The string itself
        // is stored as the resource name, with the custom flag off so color changes skip tinting.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View emojiRootView = inflater.inflate(R.layout.photo_editor_sdk_emoji_item_list, null);
        final EmojiconTextView emojiconTextView = (EmojiconTextView) emojiRootView.findViewById(R.id.emoji);
        emojiconTextView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        emojiconTextView.setText(emoji);

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);

        emojiRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ViewData viewData = new ViewData(id);
        viewData.setResourceName(emoji);
        viewData.setViewType(ViewType.EMOJI);
        viewData.setTransparency(255);
        viewData.setCustomEmoji(false);
        viewData.setMultiTouchListener(multiTouchListener);

        emojiRootView.setTag(viewData);
        parentView.addView(emojiRootView, params);
        addedViews.add(emojiRootView);

        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(emojiRootView, addedViews.size());
        }
        if (isNeedNotify && undoRedoEventListener != null) {
            undoRedoEventListener.onChange(emojiRootView, UndoRedoType.ADD);
        }
    }

    /**
     * Reproduce emoji symbol from saved layers
     * @param emoji emoji unicode
     * @param stackObject saved data
     * @param transformInfo saved transform info
     */
    public void reproduceEmoji(String emoji, StackObject stackObject, TransformInfo transformInfo) {
        // Rebuilds a saved character emoji with its alpha, transform and id, and does not notify
        // the undo listener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View emojiRootView = inflater.inflate(R.layout.photo_editor_sdk_emoji_item_list, null);
        final EmojiconTextView emojiconTextView = (EmojiconTextView) emojiRootView.findViewById(R.id.emoji);
        emojiconTextView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        emojiconTextView.setText(emoji);

        MultiTouchListener multiTouchListener = new MultiTouchListener(deleteView, parentView,
                imageView, onBeamEditorSDKListener);
        multiTouchListener.setOnMultiTouchListener(this);

        emojiRootView.setOnTouchListener(multiTouchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        float alfa = ((float)stackObject.getTransparency()) / 255f;
        emojiRootView.setAlpha(alfa);

        if (transformInfo != null) {
            emojiRootView.setTranslationX(transformInfo.left);
            emojiRootView.setTranslationY(transformInfo.top);
            emojiRootView.setScaleX(transformInfo.scaleX);
            emojiRootView.setScaleY(transformInfo.scaleY);
            emojiRootView.setPivotX(transformInfo.pivotX);
            emojiRootView.setPivotY(transformInfo.pivotY);
            emojiRootView.setRotation(transformInfo.rotation);
        }

        ViewData viewData = new ViewData(stackObject.getId());
        viewData.setResourceName(emoji);
        viewData.setViewType(ViewType.EMOJI);
        viewData.setTransparency(stackObject.getTransparency());
        viewData.setCustomEmoji(false);
        viewData.setMultiTouchListener(multiTouchListener);

        emojiRootView.setTag(viewData);
        parentView.addView(emojiRootView, params);
        addedViews.add(emojiRootView);

        if(onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onAddViewListener(emojiRootView, addedViews.size());
        }
    }

    /**
     * Set active view alpha
     */
    public void setViewAlpha(int alpha_int) {
        // Converts 0–255 to 0–1 and stores the integer in ViewData. For example, 64 gives about
        // 0.251. No undo entry is made here; addTransparency records it.
        if(activeView != null) {
            float alfa = ((float)alpha_int) / 255f;
            Log.e("===setAlpha"," alfa="+alfa);
            activeView.setAlpha(alfa);
            if (activeView.getTag() != null) {
                ((ViewData)activeView.getTag()).setTransparency(alpha_int);
            }
        }
    }

    /**
     * Set border alpha
     */
    public void setBorderAlpha(int alpha_int) {
        // Same as setViewAlpha but for the border view.
        if(ivBorder != null) {
            float alfa = ((float)alpha_int) / 255f;
            Log.e("===setAlpha"," alfa="+alfa);
            ivBorder.setAlpha(alfa);
            if (ivBorder.getTag() != null) {
                ((ViewData)ivBorder.getTag()).setTransparency(alpha_int);
            }
        }
    }

    /**
     * Searches the items first, then the border. When the changed view is the active one, the
     * editor listener is asked to refresh its transparency display, so the listener must be set in
     * that case.
     */
    public void setAlpha(Long id, int alpha) {
        if (id == null) {
            return;
        }
        int index = 0;
        for (; index < addedViews.size(); ++index) {
            View view = addedViews.get(index);
            if (view.getTag() != null &&
                    ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(id)) {
                float value = ((float)alpha) / 255f;
                view.setAlpha(value);
                ((ViewData)view.getTag()).setTransparency(alpha);
                if (activeView != null && activeView.equals(view)) {
                    onBeamEditorSDKListener.upDateTransparency();
                }
                return;
            }
        }

        if (ivBorder.getTag() != null
                && ((ViewData)ivBorder.getTag()).getId() != null
                && ((ViewData)ivBorder.getTag()).getId().equals(id)) {
            setBorderAlpha(alpha);
            if (activeView != null && activeView.equals(ivBorder)) {
                onBeamEditorSDKListener.upDateTransparency();
            }
        }
    }

    /**
     * Puts the drawing layer above all item views in the parent.
     */
    public void bringBrushToFront() {
        brushDrawingView.bringToFront();
    }

    /**
     * Change color for already active View
     * @param colorCode
     */
    public void setActiveObjectColor(int colorCode) {
        setActiveObjectColor(colorCode, true, activeView);
    }

    /**
     * A replay path: the color is applied without an undo entry, then offColors is sent to the
     * listener. The border is checked only when no item matches.
     */
    public void changeColor(int colorCode, Long id) {
        int index = 0;
        for (; index < addedViews.size(); ++index) {
            View view = addedViews.get(index);
            if (view.getTag() != null
                    && ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(id)) {
                setActiveObjectColor(colorCode, false, addedViews.get(index));
                if (onBeamEditorSDKListener != null) {
                    onBeamEditorSDKListener.offColors();
                }
                return;
            }
        }
        if (ivBorder.getTag() != null
                && ((ViewData)ivBorder.getTag()).getId() != null
                && ((ViewData)ivBorder.getTag()).getId().equals(id)) {
            setActiveObjectColor(colorCode, false, ivBorder);
            if (onBeamEditorSDKListener != null) {
                onBeamEditorSDKListener.offColors();
            }
        }
    }

    /**
     * Changes the border color only when a border with an id exists, and records the change.
     */
    public void setBorderColor(int colorCode) {
        if (ivBorder.getTag() != null
                && ((ViewData)ivBorder.getTag()).getId() != null) {
            setActiveObjectColor(colorCode, true, ivBorder);
        }
    }

    /**
     * Change color for View
     * @param colorCode
     * @param isNeedNotify if true call undoRedo listener
     * @param activeView
     */
    public void setActiveObjectColor(int colorCode, boolean isNeedNotify, View activeView) {
        // The color is stored in ViewData for every type before the switch, so even untinted
        // emojis and pictures keep the last chosen color. PICTURE has no case and is only stored.
        if(activeView != null) {
            ViewData viewData =(ViewData) activeView.getTag();
            if (viewData != null) {
                viewData.setColor(colorCode);
                switch (viewData.getViewType()) {
                    case TEXT:
                        // findViewById returns the view itself when its own id matches, which is
                        // the case here because the text layout's root is the text view.
                        TextView rootView = (TextView) activeView.findViewById(R.id.photo_editor_sdk_text_tv);
                        rootView.setTextColor(colorCode);
                        if (isNeedNotify && undoRedoEventListener != null) {
                            undoRedoEventListener.onChange(activeView, UndoRedoType.CHANGE_COLOR);
                        }
                        break;

                    case EMOJI:
                        Log.e("===========","viewData.getResourceName()="+viewData.getResourceName());
                        Log.e("===========","viewData.getResourceName()="+viewData.toString());
                        // Only custom symbols whose names begin with WHITE_BORDER are tinted and
                        // recorded. Other emojis keep their pixels, and no undo entry is made for
                        // them.
                        if (viewData.getResourceName() != null
                                && viewData.getResourceName().charAt(0) == WHITE_BORDER) {
                            ImageView imageView = (ImageView) activeView.findViewById(R.id.photo_editor_sdk_image_iv);
                            imageView.clearColorFilter();
                            imageView.setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
                            Log.e("===========","viewData.getResourceName().charAt(0) == WHITE_BORDER, color="+colorCode);
                            if (isNeedNotify && undoRedoEventListener != null) {
                                undoRedoEventListener.onChange(activeView, UndoRedoType.CHANGE_COLOR);
                            }
                        }
                        break;

                    case BORDER:
                        // Non-white borders are not tinted, but the change is still recorded for
                        // the border.
                        if (viewData.getResourceName() != null) {
                            if (viewData.getResourceName().charAt(WHITE_BORDERS_INDEX) == WHITE_BORDER) {
                                ivBorder.clearColorFilter();
                                ivBorder.setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
                            }
                            if (isNeedNotify && undoRedoEventListener != null) {
                                undoRedoEventListener.onChange(ivBorder, UndoRedoType.CHANGE_COLOR);
                            }
                        }
                        break;
                }
            }

        }

    }

    /**
     * Change already active view to another if needed
     * @param activeView
     */
    public void setActiveView(@Nullable View activeView) {
        // The parameterless edit methods act on this view. Passing null makes them do nothing,
        // except setTypeface, which then creates a new text.
        this.activeView = activeView;
    }

    /**
     * Get already active view  for setting up some edit value, e.g. color or transparency
     */
    public View getActiveView() {
        return activeView;
    }

    /**
     * Turns off dragging on every item. The flag makes a second call a no-op until
     * enableTouchListener runs.
     */
    public void disableTouchListener(){
        if(isTouchEnable){
            for (int i = 0; i < addedViews.size(); i++) {
                ViewData tag = (ViewData) addedViews.get(i).getTag();
                tag.getMultiTouchListener().disableTouch();
            }
            isTouchEnable = false;
        }
    }

    /**
     * Turns off dragging on every item except the one with this id. It sets the same flag, so
     * enableTouchListener later turns all items back on.
     */
    public void disableTouchListener(long id){
        if(isTouchEnable){
            for (int i = 0; i < addedViews.size(); i++) {
                ViewData tag = (ViewData) addedViews.get(i).getTag();
                if (tag != null) {
                    if (!tag.getId().equals(id)) {
                        tag.getMultiTouchListener().disableTouch();
                    }
                }
            }
            isTouchEnable = false;
        }
    }

    /**
     * Turns dragging back on for every item, and does nothing if touch is already enabled.
     */
    public void enableTouchListener(){
        if(!isTouchEnable){
            for (int i = 0; i < addedViews.size(); i++) {
                ViewData tag = (ViewData) addedViews.get(i).getTag();
                if (tag != null) {
                    tag.getMultiTouchListener().enableTouch();
                }
            }
            isTouchEnable = true;
        }
    }

    /**
     * Returns false when no brush view was supplied.
     */
    public boolean getBrushDrawingMode() {
        if (brushDrawingView != null)
            return brushDrawingView.getBrushDrawingMode();
        return false;
    }

    /**
     * Set drawing mode if needed
     * @param brushDrawingMode
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }

    /**
     * Size of brush while drawing
     * @param size size of brush
     */
    public void setBrushSize(float size) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushSize(size);
        }
    }


    /**
     * Color of brush while drawing
     * @param color color of brush
     */
    public void setBrushColor(@ColorInt int color) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(color);
        }
    }

    public void setDrawingTool(int toolEnum) {
        brushDrawingView.setSubTool(toolEnum);
    }

    public int getDrawingTool() {
        return brushDrawingView.getSubTool();
    }

    public void setBrushTransparency(int transparency) {
        brushDrawingView.setBrushAlpha(transparency);
    }

    public int getBrushTransparency() {
        return brushDrawingView.getBrushAlpha();
    }


    /**
     * Size of brush while Eraser turn on.
     * @param size size of brush
     */
    public void setBrushEraserSize(float size) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushEraserSize(size);
        }
    }


    /**
     * Color of brush while Eraser turn on.
     * @param color color of eraser brush
     */
    public void setBrushEraserColor(@ColorInt int color) {
        if (brushDrawingView !=null){
            brushDrawingView.setBrushEraserColor(color);
        }
    }

    /**
     * Get eraser size value
     * @return Eraser size brush value
     */
    public float getEraserSize() {
        // Returns 0 when no brush view was supplied; the size and color getters below behave the
        // same way.
        if (brushDrawingView != null) {
            return brushDrawingView.getEraserSize();
        }
        return 0;
    }

    /**
     * Get brush size value
     * @return Brush size value
     */
    public float getBrushSize() {
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushSize();
        }
        return 0;
    }

    /**
     * Get brush color value
     * @return Brush color value
     */
    public int getBrushColor() {
        if (brushDrawingView != null) {
            return brushDrawingView.getBrushColor();
        }
        return 0;
    }

    public void brushEraser() {
        if (brushDrawingView != null) {
            brushDrawingView.brushEraser();
        }
    }

    /**
     * Removes the last added view
     */
    public void viewUndo() {
        // Removes the most recently added item, whatever its z-order, and reports the new count.
        // The border is never affected.
        if (addedViews.size() > 0) {
            parentView.removeView(addedViews.remove(addedViews.size() - 1));

            if(onBeamEditorSDKListener != null) {
                onBeamEditorSDKListener.onRemoveViewListener(addedViews.size());
            }
        }
    }

    /**
     * Removes a given view only if it is tracked here, so a view that has already been removed
     * does not trigger a second callback.
     */
    private void viewUndo(View removedView) {
        if (addedViews.size() > 0) {
            if (addedViews.contains(removedView)) {
                parentView.removeView(removedView);
                addedViews.remove(removedView);
                if(onBeamEditorSDKListener != null) {
                    onBeamEditorSDKListener.onRemoveViewListener(addedViews.size());
                }
            }
        }
    }

    /**
     * Clears all brush drawings
     */
    public void clearBrushAllViews() {
        if (brushDrawingView != null) {
            brushDrawingView.clearAll();
        }
    }

    /**
     * Removes all added views from the parent and clears brush drawings
     */
    public void clearAllViews() {
        // Removes every item view and clears the brush drawings. The border stays, and no remove
        // callbacks are sent.
        for (int index = 0; index < addedViews.size(); index++) {
            parentView.removeView(addedViews.get(index));
        }
        addedViews.clear();
        if (brushDrawingView != null) {
            brushDrawingView.clearAll();
        }
    }

    /**
     * Saves the composition in background
     */
    public void saveBeam(String beamId) {
        // The save task receives this object as its completion callback. onBeamSaveCompleted then
        // passes the saved path on to the editor listener.
        new SaveBeamTask(context, beamId, parentView, ivBorder, bitmapPool, this)
                .execute();
    }

    /**
     * Generates frame image mask in background
     */
    public void prepareImageMask(int rectDp) {
        // The mask is generated from the parent and the border in the background, and the bitmap
        // arrives through onFrameLoaded.
        Log.d(TAG, "prepareImageMask");
        new GenerateFrameTask(context, parentView, ivBorder, bitmapPool, rectDp, bitmap -> {
            onFrameLoaded(bitmap);
        }).execute();
    }

    /**
     * This is collback for getting frame image after generating
     */
    private void onFrameLoaded(Bitmap bitmap) {
        Log.d(TAG, "onFrameLoaded: ");
        // Requires the editor listener to be set by the time the task finishes.
        onBeamEditorSDKListener.onFrameImageMaskLoaded(bitmap);
    }

    /**
     * Drops the first two characters and parses the rest as hexadecimal. For example, a rest of
     * 1F600 gives code point 0x1F600, which becomes that character's UTF-16 string. A
     * NumberFormatException yields an empty string.
     */
    private String convertEmoji(String emoji) {
        String returnedEmoji;
        try {
            int convertEmojiToInt = Integer.parseInt(emoji.substring(2), 16);
            returnedEmoji = getEmojiByUnicode(convertEmojiToInt);
        } catch (NumberFormatException e) {
            returnedEmoji = "";
        }
        return returnedEmoji;
    }

    /**
     * Loads through Glide without animation or disk caching, with the memory cache allowed, and
     * asks for size by size pixels. The String overload below does the same for uri strings.
     */
    private void loadImage(@NonNull Uri uri, @NonNull ImageView imageView, int size) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(size, size))
                .into(imageView);
    }

    private void loadImage(@NonNull String uri, @NonNull ImageView imageView, int size) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(size, size))
                .into(imageView);
    }

    /**
     * Character.toChars returns a surrogate pair for code points above 0xFFFF and throws
     * IllegalArgumentException for invalid ones.
     */
    private String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    public void setOnBeamEditorSDKListener(OnBeamEditorSDKListener onBeamEditorSDKListener) {
        // Each MultiTouchListener captures the listener when its item is created. Items added
        // before this call keep whatever listener was set at that time, so this should be called
        // before adding items.
        this.onBeamEditorSDKListener = onBeamEditorSDKListener;
        brushDrawingView.setOnBeamEditorSDKListener(onBeamEditorSDKListener);
    }

    @Override
    public void onEditTextClickListener(String text) {
        // Records the start of a text edit against the active view. The text argument is not used.
        if (undoRedoEventListener != null) {
            undoRedoEventListener.onChange(activeView, UndoRedoType.CHANGE_TEXT_START);
        }
    }

    @Override
    public void onRemoveViewListener(View removedView) {
        // The DELETE entry is recorded before removal, while the view is still attached and
        // tracked, so the listener can read its state.
        if(undoRedoEventListener != null && removedView!=null ) {
            undoRedoEventListener.onChange(removedView, UndoRedoType.DELETE);
        }
        viewUndo(removedView);
    }

    public void setBackgroundColor(int color) {
        imageView.setBackgroundColor(color);
    }

    public void setBackgroundAlpha(int alpha) {
        // Maps 0–255 to the background view's alpha. For example, 255 gives fully opaque.
        imageView.setAlpha(((float)alpha) / 255f);
    }

    /**
     * Paints the image over a solid color in an RGB_565 bitmap, which has no alpha, so transparent
     * areas of the image show the color. If anything throws, the original bitmap is used
     * unchanged. Either way it becomes srcBitmap for later filtering.
     */
    public void setBackgroundImage(Bitmap backgroundImage, int color) {
        try {
            //create a background image where bitmap will be on color.
            srcBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(srcBitmap);

            Paint paint = new Paint();
            paint.setColor(color);

            canvas.drawRect(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight(), paint);
            // Anti-aliasing and dithering are enabled after the rectangle is drawn, so they affect
            // only the image drawn next.
            paint.setAntiAlias(true);
            paint.setDither(true);

            canvas.drawBitmap(backgroundImage, 0, 0, paint);
        } catch (Exception e) {
            srcBitmap = backgroundImage;
        }
        imageView.setImageBitmap(srcBitmap);
    }

    public void setBackgroundColorAsImage(int colorAlpha) {
        // Replaces the background with a 400 by 400 solid-color bitmap, which then becomes the
        // filter source.
        srcBitmap = createImage(400, 400, colorAlpha);
        imageView.setImageBitmap(srcBitmap);
    }

    private static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);

        canvas.drawRect(0, 0, width, height, paint);

        return bitmap;
    }

    /**
     * Sets the preset filter and re-renders with an undo entry, keeping the current adjustment
     * values.
     */
    public void setFilter(GPUImageFilter filter) {
        this.presetFilter = filter;
        applyGroupFilter(true);
    }


    /**
     * Builds the chain in a fixed order: preset, saturation, brightness, contrast, hue,
     * highlight/shadow, exposure. It cancels and clears any pending task, then starts a new one on
     * the serial executor so renders never overlap. With isNeedNotify, the list and a snapshot of
     * the seven values go to the undo listener.
     */
    private void applyGroupFilter(boolean isNeedNotify) {

        List<GPUImageFilter> filters = new LinkedList<>();

        if (presetFilter != null) {
            filters.add(presetFilter);
        }
        filters.add(new GPUImageSaturationFilter(saturation));
        filters.add(new GPUImageBrightnessFilter(brightness));
        filters.add(new GPUImageContrastFilter(contrast));

        filters.add(new GPUImageHueFilter(hue));
        filters.add(new GPUImageHighlightShadowFilter(shadows, highlights));
        filters.add(new GPUImageExposureFilter(exposure));

        if (setFilterTask != null && !setFilterTask.isCancelled()) {
            setFilterTask.clear();
            setFilterTask.cancel(true);
        }

        GPUImageFilterGroup group = new GPUImageFilterGroup(filters);
        setFilterTask = new SetFilterTask(context, srcBitmap, currentBitmap, imageView, group, this);
        setFilterTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        if (isNeedNotify && undoRedoEventListener != null) {
            FilterValues filterValues = new FilterValues();
            filterValues.saturation = saturation;
            filterValues.brightness = brightness;
            filterValues.contrast = contrast;
            filterValues.hue = hue;
            filterValues.shadows = shadows;
            filterValues.highlights = highlights;
            filterValues.exposure = exposure;

            undoRedoEventListener.onChangeFilter(filters, filterValues, UndoRedoType.CHANGE_FILTER);
        }
    }

    /**
     * Returns new filter instances in the same order applyGroupFilter uses, without rendering
     * anything or touching the pending task.
     */
    public List<GPUImageFilter> getCurrentGPUImageFilters() {

        List<GPUImageFilter> filters = new LinkedList<>();

        if (presetFilter != null) {
            filters.add(presetFilter);
        }
        filters.add(new GPUImageSaturationFilter(saturation));
        filters.add(new GPUImageBrightnessFilter(brightness));
        filters.add(new GPUImageContrastFilter(contrast));
        filters.add(new GPUImageHueFilter(hue));
        filters.add(new GPUImageHighlightShadowFilter(shadows, highlights));
        filters.add(new GPUImageExposureFilter(exposure));

        return filters;
    }


    /**
     * Renders one filter that is not stored in the fields. The previous task is cancelled without
     * interrupting it and without clear, unlike the group path.
     */
    private void applyTempFilter(GPUImageFilter tempFilter) {

        if (setFilterTask != null && !setFilterTask.isCancelled()) {
            setFilterTask.cancel(false);
        }

        setFilterTask = new SetFilterTask(context, srcBitmap, currentBitmap, imageView, tempFilter, this);
        setFilterTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Restores a filter state from history. A null list resets all seven values to their starting
     * values and rebuilds the six adjustment filters without a preset. Otherwise the values are
     * copied from filterValues, which must then be non-null, and the given list is rendered as is.
     * No undo entry is made.
     */
    public void setUndoRedoFilters(List<GPUImageFilter> gpuImageFilters, FilterValues filterValues) {

        List<GPUImageFilter> filters = gpuImageFilters;

        if (gpuImageFilters == null) {

            brightness = 0f;
            contrast = 1f;
            saturation = 1f;
            hue = 0f;
            highlights = 1f;
            shadows = 0f;
            exposure = 0f;

            filters = new ArrayList<>();
            filters.add(new GPUImageSaturationFilter(saturation));
            filters.add(new GPUImageBrightnessFilter(brightness));
            filters.add(new GPUImageContrastFilter(contrast));
            filters.add(new GPUImageHueFilter(hue));
            filters.add(new GPUImageHighlightShadowFilter(shadows, highlights));
            filters.add(new GPUImageExposureFilter(exposure));
        } else {

            this.brightness = filterValues.brightness;
            this.contrast = filterValues.contrast;
            this.saturation = filterValues.saturation;
            this.hue = filterValues.hue;
            this.highlights = filterValues.highlights;
            this.shadows = filterValues.shadows;
            this.exposure = filterValues.exposure;

        }

        // Pushes slider positions back to the UI. At the starting values, brightness maps to 50,
        // contrast to 25, saturation to 50, hue to 50, highlights to 0, shadows to 0 and exposure
        // to 25. These are the positions the setters below turn back into the same values. The
        // listener must be set.
        onBeamEditorSDKListener.onUpdateFiltersValues(
                getTrackValue(brightness, -1f, 2f, 0, 100),
                getTrackValue(contrast, 0f, 4f, 0, 100),
                getTrackValue(saturation, 0f, 2f, 0, 100),
                getTrackValue(hue, -180f, 360f, 0, 100),
                getTrackValueHighlights(highlights, 1f, 1f, 0, 50),
                getTrackValue(shadows, 0f, 1f, 0, 50),
                getTrackValue(exposure, -5f, 10f, 0, 50)
        );


        if (setFilterTask != null && !setFilterTask.isCancelled()) {
            setFilterTask.clear();
            setFilterTask.cancel(true);
        }

        GPUImageFilterGroup group = new GPUImageFilterGroup(filters);
        setFilterTask = new SetFilterTask(context, srcBitmap, currentBitmap, imageView, group, this);
        setFilterTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    @Override
    public void onFilterTaskCompleted(Boolean result) {
        // Clearing the reference ends the small-change skipping in the slider setters until the
        // next render starts.
        setFilterTask = null;
    }

    /**
     * This method setup effect on all content
     */
    public void setBrightness(int value, int minValue, int delta, boolean isFromUser) {
        // Maps a slider position to brightness from -1 to 1 using float division; delta must be
        // nonzero. For example, value 75 with min 0 and delta 100 gives -1 + 0.75 × 2 = 0.5. A
        // true isFromUser is never skipped and also records an undo entry; tracking updates only
        // render.
        float resultValue;
        resultValue = -1 + ((float) value - minValue) / delta * 2;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - brightness) < TRACK_APPLY_DELTA
                ) {
            return;
        }
        brightness = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setSaturation(int value, int minValue, int delta, boolean isFromUser) {
        // Maps the slider to saturation from 0 to 2. For example, 25 of 100 gives 0.5, and 50
        // gives the starting value 1.
        float resultValue;
        resultValue = 0f + ((float) value - minValue) / delta * 2f;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - saturation) < TRACK_APPLY_DELTA
                ) {
            return;
        }
        saturation = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setContrast(int value, int minValue, int delta, boolean isFromUser) {
        // Maps the slider to contrast from 0 to 4. For example, 50 of 100 gives 2, and 25 gives
        // the starting value 1.
        float resultValue;
        resultValue = 0f + ((float) value - minValue) / delta * 4;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - contrast) < TRACK_APPLY_DELTA
                ) {
            return;
        }
        contrast = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setHue(int value, int minValue, int delta, boolean isFromUser) {
        // Maps the slider to hue from -180 to 180 degrees. For example, 25 of 100 gives -90, and
        // 50 gives 0. The skip threshold is 4 degrees.
        float resultValue;
        resultValue = -180f + ((float) value - minValue) / delta * 360;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - hue) < TRACK_APPLY_DELTA * 80
                ) {
            return;
        }
        hue = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setHighlights(int value, int minValue, int delta, boolean isFromUser) {
        // Inverted mapping: a higher slider value gives lower highlights. For example, 10 with
        // delta 50 gives 1 - 0.2 = 0.8, and 0 gives the starting value 1.
        float resultValue;
        resultValue = 1 - ((float) value - minValue) / delta * 1;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - highlights) < TRACK_APPLY_DELTA / 2
                ) {
            return;
        }
        highlights = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setShadows(int value, int minValue, int delta, boolean isFromUser) {
        // Maps the slider to shadows from 0 to 1. For example, 10 with delta 50 gives 0.2.
        float resultValue;
        resultValue = 0f + ((float) value - minValue) / delta * 1;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - shadows) < TRACK_APPLY_DELTA / 2
                ) {
            return;
        }
        shadows = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * This method setup effect on all content
     */
    public void setExposure(int value, int minValue, int delta, boolean isFromUser) {
        // Maps the slider to exposure from -5 to 5. For example, 40 with delta 50 gives -5 + 0.8 ×
        // 10 = 3, and 25 gives 0.
        float resultValue;
        resultValue = -5 + ((float) value - minValue) / delta * 10;

        // small changes while tracking are skipped to reduce updating of the GPUImageFilter
        if (
                !isFromUser &&
                        setFilterTask != null && !setFilterTask.isCancelled() && Math.abs(resultValue - exposure) < TRACK_APPLY_DELTA * 2
                ) {
            return;
        }
        exposure = resultValue;

        applyGroupFilter(isFromUser);
    }

    /**
     * The inverse of the setters' linear maps, truncated toward zero by the cast. For example,
     * brightness 0.33 with min -1, delta 2 and a new range of 100 gives 1.33 × 50 = 66.5, which
     * becomes 66.
     */
    private int getTrackValue(float startValue, float minValue, float delta, int minValueNew, int deltaNew) {
        return (int) ((startValue - minValue) * deltaNew / delta + minValueNew);
    }

    /**
     * The negated map for inverted highlights. For example, 0.8 with min 1, delta 1 and new range
     * 50 gives -(-0.2) × 50 = 10, matching setHighlights.
     */
    private int getTrackValueHighlights(float startValue, float minValue, float delta, int minValueNew, int deltaNew) {
        return (int) (-(startValue - minValue) * deltaNew / delta + minValueNew);
    }

    /**
     * Removes the first item with this id, without an undo entry. The list entry is removed after
     * the loop so the for-each iterator stays valid. Only when the deleted view is the active one
     * does the listener get the count after removal, so the listener must be set in that case.
     */
    public void deleteView(@NonNull Long id) {
        Log.d(TAG, "deleteView : " + id);
        View view = null;
        int size = addedViews.size();
        for (View addedView: addedViews) {
            if (addedView.getTag() != null && ((ViewData)addedView.getTag()).getId() != null
                    && ((ViewData)addedView.getTag()).getId().equals(id)) {
                Log.d(TAG, "deleted: " + id);
                view = addedView;
                if (activeView != null && activeView.equals(addedView)) {
                    onBeamEditorSDKListener.onRemoveViewListener(size - 1);
                }
                parentView.removeView(addedView);
                break;
            }
        }
        if (view != null)
            addedViews.remove(view);
    }

    public void deleteBorder() {
        Log.d(TAG, "delete border");
        // Clears the tint, tag and image but not visibility. With the tag gone, the next addBorder
        // treats its border as a fresh ADD with new ViewData.
        ivBorder.clearColorFilter();
        ivBorder.setTag(null);
        ivBorder.setImageDrawable(null);


    }



    @Override
    public void onBeamSaveCompleted(String path) {
        // Passes the saved file path from the save task on to the editor listener, which must be
        // set.
        onBeamEditorSDKListener.onBeamSavedOnDiskListener(path);
    }

    public void redraw(List<DrawingObject> list, boolean isNeedNotify) {
        // Raises the drawing layer above the items before replaying strokes, so the replayed
        // drawing is not hidden behind them.
        bringBrushToFront();
        brushDrawingView.redraw(list, isNeedNotify);
    }

    /**
     * Applies all seven transform properties from a saved snapshot, then redraws.
     */
    private static void move(View view, TransformInfo transformInfo) {
        view.setTranslationY(transformInfo.top);
        view.setTranslationX(transformInfo.left);
        view.setPivotX(transformInfo.pivotX);
        view.setPivotY(transformInfo.pivotY);
        view.setScaleX(transformInfo.scaleX);
        view.setScaleY(transformInfo.scaleY);
        view.setRotation(transformInfo.rotation);
        view.invalidate();
    }

    /**
     * Restores the anchor's transform. Without a priority list, the anchor is raised to the top.
     * Otherwise the ids in priority are raised from last to first, so priority.get(0) ends up
     * topmost; for example, [5, 3, 9] raises 9, then 3, then 5. Raising changes the parent's child
     * order but not addedViews.
     */
    public void undoMoving(Long anchorId, ArrayList<Long> priority, TransformInfo transformInfo) {
        for (View view : addedViews) {
            if (view.getTag() != null && ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(anchorId)) {
                move(view, transformInfo);
                if (priority == null || priority.isEmpty()) {
                    view.bringToFront();
                }
                break;
            }
        }

        if (priority != null && !priority.isEmpty()) {
            for (int i = priority.size() - 1; i >= 0; --i) {
                for (View view : addedViews) {
                    if (view.getTag() != null && ((ViewData)view.getTag()).getId() != null
                            && ((ViewData)view.getTag()).getId().equals(priority.get(i))) {
                        view.bringToFront();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Applies the new transform to the anchor and raises it to the top, as a drag does.
     */
    public void redoMoving(Long anchorId, TransformInfo transformInfo) {
        for (View view : addedViews) {
            if (view.getTag() != null && ((ViewData)view.getTag()).getId() != null
                    && ((ViewData)view.getTag()).getId().equals(anchorId)) {
                move(view, transformInfo);
                view.bringToFront();
                break;
            }
        }
    }

    /**
     * Collects the views the editor needs. The context, parent and background view are needed from
     * construction on, the brush view by the listener setters, and the border view by every border
     * method.
     */
    public static class BeamEditorSDKBuilder {
        private Context context;

        private RelativeLayout parentView;
        private ImageView imageView;
        private ImageView ivBorder;
        private View deleteView;
        private BrushDrawingView brushDrawingView;

        public BeamEditorSDKBuilder(Context context) {
            this.context = context;
        }

        /**
         * Frame View -> root View
         * @param parentView
         * @return
         */
        public BeamEditorSDKBuilder parentView(RelativeLayout parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * Background ImageView
         * @param imageView
         * @return
         */
        public BeamEditorSDKBuilder childView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * View that used as View for removing specific View inside parentView.
         * @param deleteView
         * @return
         */
        public BeamEditorSDKBuilder deleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }

        /**
         * BrushDrawingView
         * @see BrushDrawingView
         * @param brushDrawingView
         * @return
         */
        public BeamEditorSDKBuilder brushDrawingView(BrushDrawingView brushDrawingView) {
            this.brushDrawingView = brushDrawingView;
            return this;
        }

        /**
         * Add additional view with specific BORDER style for the Beam like rect frame
         * @param ivBorder
         * @return
         */
        public BeamEditorSDKBuilder border(ImageView ivBorder) {
            this.ivBorder = ivBorder;
            return this;
        }

        /**
         * Make build for SDK
         * @return
         */
        public BeamEditorSDK buildPhotoEditorSDK() {
            // Builds the editor from the collected references; no field is checked here.
            return new BeamEditorSDK(this);
        }
    }

    /**
     * Releases the bitmap pool, destroys the brush view and the preset filter, cancels any pending
     * render and nulls every reference. Item views are not removed from the parent. After this
     * call the instance cannot be used again, because most methods dereference the nulled fields.
     */
    public void clearSDK(){

        if(bitmapPool != null){
            bitmapPool.clearMemory();
            bitmapPool.trimMemory(0);
            bitmapPool = null;
        }
        if(currentBitmap != null){
            currentBitmap = null;
        }
        if(srcBitmap != null){
            srcBitmap = null;
        }
        if(tempBitmap != null){
            tempBitmap = null;
        }
        if(addedViews != null){
            addedViews.clear();
            addedViews = null;
        }
        if(activeView != null){
            activeView = null;
        }
        if(onBeamEditorSDKListener != null){
            onBeamEditorSDKListener = null;
        }
        if(undoRedoEventListener != null){
            undoRedoEventListener = null;
        }
        if(parentView != null){
            parentView = null;
        }
        if(imageView != null){
            imageView = null;
        }
        if(ivBorder != null){
            ivBorder = null;
        }

        if(deleteView != null){
            deleteView = null;
        }
        if(brushDrawingView != null){
            brushDrawingView.destroyAll();
            brushDrawingView = null;
        }
        if(presetFilter != null){
            presetFilter.destroy();
            presetFilter = null;
        }
        if(setFilterTask != null){
            if(!setFilterTask.isCancelled()) {
                setFilterTask.clear();
                setFilterTask.cancel(true);
            }
            setFilterTask = null;
        }



    }

    /**
     * A snapshot of the seven adjustment values sent to the undo listener and read back by
     * setUndoRedoFilters. It is an inner class, so each instance holds a reference to its editor.
     */
    public class FilterValues {
        public float brightness;
        public float contrast;
        public float saturation;
        public float hue;
        public float highlights;
        public float shadows;
        public float exposure;
    }

    /**
     * Detects a double tap on the background. The first press starts a 250 ms timer that resets
     * the count, and a second press within that window sends onStartViewChangeListener(null) to
     * the editor listener. The handler returns false, so the touch is never consumed here.
     */
    private void initBackgroundDoubleCLick() {
        imageView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction() & event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN: {
                        //START DOUBLE TAP TO VIEW HANDLER
                        click++;
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                click = 0;
                            }
                        };

                        // Only the first press schedules the reset. A second press resets the
                        // count itself, and the pending runnable later sets it to zero again,
                        // which has no effect.
                        if (click == 1) {
                            handler.postDelayed(r, 250);
                        } else if (click == 2) {
                            //double click detected
                            click = 0;
                            if (onBeamEditorSDKListener != null) {
                                onBeamEditorSDKListener.onStartViewChangeListener(null);
                            }

                        }


                        //END DOUBLE TAP TO VIEW HANDLER
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }
        });
    }


    public void startTracking() {
    }
}
