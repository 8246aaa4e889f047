/*
 * Collects touch strokes as DrawingObject records and keeps an offscreen bitmap that holds the
 * finished strokes, so onDraw only copies that bitmap and adds the stroke in progress. A stroke
 * runs through startStroke on down, moveStroke for every move sample and endStroke on up or
 * cancel. endStroke appends the record, paints its path into the bitmap and passes the undo
 * listener a new list of all strokes. onSizeChanged and redraw rebuild the bitmap from that list
 * through renderAll. The setters only change the settings that the next stroke is created with.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evlefen.beam.presentation.newEditor.undoRedo.DrawingObject;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventListener;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent drawing layer of the editor. While drawing mode is on, each touch draws a stroke with
 * the current sub-tool (10 pen, 11 brush, 12 marker) or erases; every finished stroke is reported
 * with the full list of strokes so undo/redo can replay them.
 */
public class BrushDrawingView extends View {

    /**
     * Sub-tool ids stored in each DrawingObject; createPaint checks only TOOL_MARKER, which adds a
     * blur, so pen and brush differ only by the width setSubTool gives them.
     */
    public static final int TOOL_PEN = 10;
    public static final int TOOL_BRUSH = 11;
    public static final int TOOL_MARKER = 12;

    /**
     * Stroke widths in dp of the three sub-tools, and the marker's blur radius in dp.
     */
    private static final float PEN_SIZE_DP = 3f;
    private static final float BRUSH_SIZE_DP = 8f;
    private static final float MARKER_SIZE_DP = 5f;
    private static final float MARKER_BLUR_DP = 4f;
    private static final float ERASER_SIZE_DP = 20f;
    /**
     * A move shorter than this (px) adds no point.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    /**
     * Pixels per dp, read once; every dp constant is multiplied by it, so at density 2 the pen is
     * 6 px wide and the eraser 40 px.
     */
    private float density;
    /**
     * Width in px copied into each new stroke; changing it restyles no stroke already drawn.
     */
    private float brushSize;
    private float eraserSize;
    @ColorInt
    private int brushColor = Color.WHITE;
    @ColorInt
    private int eraserColor = Color.TRANSPARENT;
    /**
     * Applied after the color in createPaint, so it replaces whatever alpha the color itself
     * carries.
     */
    private int brushAlpha = 255;
    private int subTool = TOOL_PEN;
    /**
     * Gates onTouchEvent; eraserMode picks the eraser width and the CLEAR paint when a stroke
     * starts.
     */
    private boolean brushDrawMode;
    private boolean eraserMode;

    /**
     * Finished strokes in drawing order, the only source renderAll repaints from; listeners get a
     * new list, so later strokes don't change what they were given.
     */
    private final List<DrawingObject> drawings = new ArrayList<>();
    /**
     * These three are non-null only between startStroke and endStroke; onDraw uses a non-null
     * currentPath to decide whether to layer a live stroke.
     */
    private DrawingObject currentDrawing;
    private Path currentPath;
    private Paint currentPaint;
    /**
     * Last point accepted into the stroke, used for the move tolerance and as the control point of
     * the next curve.
     */
    private float lastX;
    private float lastY;

    /**
     * Size of the view; null before the first non-zero size and after destroyAll.
     */
    private Bitmap drawBitmap;
    private Canvas drawCanvas;

    private OnBeamEditorSDKListener onBeamEditorSDKListener;
    private UndoRedoEventListener undoRedoEventListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushDrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Matches the default TOOL_PEN sub-tool.
        brushSize = PEN_SIZE_DP * density;
        eraserSize = ERASER_SIZE_DP * density;
        // The marker's blur mask and the eraser's CLEAR mode need software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height; a new bitmap starts empty, so
        // renderAll repaints every stroke into it.
        if (w > 0 && h > 0) {
            drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            renderAll();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBitmap == null) {
            return;
        }
        if (currentPath == null) {
            canvas.drawBitmap(drawBitmap, 0, 0, null);
            return;
        }
        // The stroke in progress is composed with the finished ones in a layer, so an eraser
        // stroke clears only this view's pixels.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        canvas.drawPath(currentPath, currentPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on down lets the touch go to views below and brings no further events;
        // returning true claims the gesture so move and up arrive here.
        if (!brushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentDrawing != null) {
                    // One MOVE can batch several samples; feeding each one keeps the curve on the
                    // finger's track, and invalidate runs once per event.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        moveStroke(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    moveStroke(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up with no stroke started, such as when drawing mode was turned on
                // mid-gesture, is ignored.
                if (currentDrawing != null) {
                    endStroke();
                }
                break;
        }
        return true;
    }

    private void startStroke(float x, float y) {
        // The record fixes color, alpha, width, tool and eraser flag at the start, so renderAll
        // can replay the stroke exactly as drawn.
        currentDrawing = new DrawingObject(brushColor, brushAlpha,
                eraserMode ? eraserSize : brushSize, subTool, eraserMode);
        currentDrawing.addPoint(x, y);
        currentPaint = createPaint(currentDrawing);
        currentPath = new Path();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        if (onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onStartViewDrawingListener();
        }
        if (undoRedoEventListener != null) {
            // Sent before the stroke is added, so this list is the state to return to.
            undoRedoEventListener.onChangeDrawing(new ArrayList<>(drawings), UndoRedoType.CHANGE_DRAWING_START);
        }
        invalidate();
    }

    private void moveStroke(float x, float y) {
        // Dropped only if both axes moved under 4 px: from (100,100), a move to (103,102) is
        // ignored, while (105,101) is kept because x moved 5.
        if (Math.abs(x - lastX) < TOUCH_TOLERANCE && Math.abs(y - lastY) < TOUCH_TOLERANCE) {
            return;
        }
        // Curves to the midpoint with the previous point as control: from (0,0) to (10,20) gives
        // control (0,0) and end (5,10); the path trails the finger by half a segment until
        // endStroke.
        currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        currentDrawing.addPoint(x, y);
        lastX = x;
        lastY = y;
    }

    private void endStroke() {
        currentPath.lineTo(lastX, lastY);
        // Added before the END event, so that list includes this stroke.
        drawings.add(currentDrawing);
        // Before the first layout there is no canvas; the stroke stays in the list and is painted
        // when onSizeChanged calls renderAll.
        if (drawCanvas != null) {
            drawCanvas.drawPath(currentPath, currentPaint);
        }
        // With currentPath null, onDraw goes back to the plain bitmap copy.
        currentDrawing = null;
        currentPath = null;
        currentPaint = null;
        invalidate();
        if (onBeamEditorSDKListener != null) {
            onBeamEditorSDKListener.onStopViewDrawingListener();
        }
        if (undoRedoEventListener != null) {
            undoRedoEventListener.onChangeDrawing(new ArrayList<>(drawings), UndoRedoType.CHANGE_DRAWING_END);
        }
    }

    private Paint createPaint(DrawingObject drawing) {
        // Built only from the record, so a live stroke and its replay look the same.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(drawing.getSize());
        if (drawing.isEraser()) {
            // CLEAR uses no color; it turns the pixels under the stroke transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(drawing.getColor());
            paint.setAlpha(drawing.getAlpha());
            if (drawing.getSubTool() == TOOL_MARKER) {
                // SOLID keeps the stroke opaque inside and blurs only outside it, with a radius of
                // 4 dp scaled to px.
                paint.setMaskFilter(new BlurMaskFilter(MARKER_BLUR_DP * density, BlurMaskFilter.Blur.SOLID));
            }
        }
        return paint;
    }

    /**
     * Paints every finished stroke again into a cleared bitmap.
     */
    private void renderAll() {
        if (drawCanvas == null) {
            return;
        }
        // Without erasing first, strokes would be painted twice and erased areas would not
        // reappear after an undo.
        drawBitmap.eraseColor(Color.TRANSPARENT);
        for (DrawingObject drawing : drawings) {
            drawCanvas.drawPath(drawing.buildPath(), createPaint(drawing));
        }
        invalidate();
    }

    /**
     * Replaces the strokes with the given list. With isUndo the list's last stroke is left out,
     * which steps back from the entry being undone. Nothing is reported to the listeners.
     */
    public void redraw(List<DrawingObject> list, boolean isUndo) {
        drawings.clear();
        if (list != null) {
            drawings.addAll(list);
        }
        // With three strokes in the list and isUndo set, the first two are kept.
        if (isUndo && !drawings.isEmpty()) {
            drawings.remove(drawings.size() - 1);
        }
        // A stroke in progress is dropped without endStroke, so no END event is sent.
        currentDrawing = null;
        currentPath = null;
        currentPaint = null;
        renderAll();
    }

    /**
     * Empties the strokes and pixels but keeps the bitmap for reuse; listeners are not told.
     */
    public void clearAll() {
        drawings.clear();
        currentDrawing = null;
        currentPath = null;
        currentPaint = null;
        if (drawBitmap != null) {
            drawBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Afterwards there is no bitmap until the next onSizeChanged, and endStroke and renderAll skip
     * painting because drawCanvas is null.
     */
    public void destroyAll() {
        clearAll();
        onBeamEditorSDKListener = null;
        undoRedoEventListener = null;
        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawBitmap = null;
        }
        drawCanvas = null;
    }

    public void setOnBeamEditorSDKListener(OnBeamEditorSDKListener onBeamEditorSDKListener) {
        this.onBeamEditorSDKListener = onBeamEditorSDKListener;
    }

    public void setUndoRedoEventListener(UndoRedoEventListener undoRedoEventListener) {
        this.undoRedoEventListener = undoRedoEventListener;
    }

    /**
     * Turning drawing on always leaves the eraser.
     */
    public void setBrushDrawingMode(boolean brushDrawMode) {
        // Turning drawing off keeps eraserMode as it is.
        this.brushDrawMode = brushDrawMode;
        if (brushDrawMode) {
            eraserMode = false;
        }
    }

    public boolean getBrushDrawingMode() {
        return brushDrawMode;
    }

    /**
     * Selects pen, brush or marker and sets the stroke width to that tool's width.
     */
    public void setSubTool(int subTool) {
        // An unknown id is stored with the width unchanged, and createPaint draws it without the
        // marker blur.
        this.subTool = subTool;
        eraserMode = false;
        switch (subTool) {
            case TOOL_PEN:
                brushSize = PEN_SIZE_DP * density;
                break;
            case TOOL_BRUSH:
                brushSize = BRUSH_SIZE_DP * density;
                break;
            case TOOL_MARKER:
                brushSize = MARKER_SIZE_DP * density;
                break;
            default:
                break;
        }
    }

    public int getSubTool() {
        return subTool;
    }

    /**
     * Taken in px, with no density scaling, unlike the sub-tool widths.
     */
    public void setBrushSize(float size) {
        brushSize = size;
        eraserMode = false;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public void setBrushColor(@ColorInt int color) {
        brushColor = color;
        eraserMode = false;
    }

    public int getBrushColor() {
        return brushColor;
    }

    /**
     * 0 is fully transparent and 255 opaque.
     */
    public void setBrushAlpha(int alpha) {
        // Unlike the color and size setters, this leaves eraserMode as it is.
        brushAlpha = alpha;
    }

    public int getBrushAlpha() {
        return brushAlpha;
    }

    /**
     * In px; does not switch to the eraser.
     */
    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    /**
     * Kept for the SDK; erasing clears pixels, whatever this color.
     */
    public void setBrushEraserColor(@ColorInt int color) {
        eraserColor = color;
    }

    /**
     * Switches to the eraser; the next strokes clear what was drawn under them.
     */
    public void brushEraser() {
        // Also turns drawing mode on, so touches are accepted.
        brushDrawMode = true;
        eraserMode = true;
    }
}
