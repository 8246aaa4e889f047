/*
 * Lets the user draw freehand strokes, erase, and place, move, scale and restyle text labels on a
 * transparent ARGB bitmap shown as the view's content. Each finished stroke and each committed
 * label is pushed onto a shared BeamStack. drawStack() rebuilds the bitmap by erasing it and
 * replaying that stack's undo list in order. At most one label is held in selected while it is
 * edited; it stays out of the undo list, is drawn on top after each rebuild, and is pushed back
 * when the user taps elsewhere, changes tool or sets its text. Touch events go first to
 * tool-specific handling, then to a pinch detector and a tap/long-press detector. setBeamStack
 * must be called before touch or label calls, since those paths read mBeamStack.
 */
package com.evlefen.beam.presentation.image.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.evlefen.beam.presentation.image.editor.adapter.BeamFontAdapter;
import com.evlefen.beam.presentation.image.editor.stack.BeamStack;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamText;
import com.evlefen.beam.presentation.image.editor.stack.path.BeamPath;
import com.evlefen.beam.presentation.image.editor.stack.path.Point;

import java.util.ArrayList;

public class DrawLayout extends FrameLayout implements BeamFontAdapter.FontClickListener{

    /**
     * Reused for each partial invalidate in drawLine, so a move event allocates no Rect.
     */
    private final Rect mRect = new Rect();
    private ScaleGestureDetector mScaleDetector;
    GestureDetector gestureDetector;
    /**
     * Offscreen layer that all strokes and labels are drawn into; created on the first
     * onSizeChanged, replaced by clean(), and erased by clear() and drawStack().
     */
    private Bitmap mBitmap;
    ShowEditInput listener;
    private BeamStack mBeamStack;
    /**
     * Canvas bound to mBitmap, used for live strokes and path replay; it must be recreated
     * whenever mBitmap is replaced, as onSizeChanged and clean do.
     */
    private Canvas mCanvas;
    private Paint mPaint;
    // -999 marks "no previous point"
    private float mPrevX = -999.0F;
    private float mPrevY = -999.0F;
    private int mCurrentTool = ImageLayout.TOOL_NONE;
    /**
     * Points of the stroke in progress; a new list is made on each ACTION_DOWN, and that same list
     * object is handed to the BeamPath pushed on ACTION_UP.
     */
    private ArrayList<Point> mPathList;
    public static final int TOOL_PEN = 10;
    public static final int TOOL_BRUSH = 11;
    public static final int TOOL_MARKER = 12;
    /**
     * Sub tool of the current stroke; draw(BeamPath) also overwrites it, since replay calls
     * setSubTool with the stored stroke's code.
     */
    private int mSubTool;
    /**
     * Per axis, the larger of bitmap size and view size as seen by onSizeChanged; clean() uses
     * them for the replacement bitmap.
     */
    private int curW;
    private int curH;
    private int currentWidth = 9;
    private int currentColor = Color.WHITE;
    /**
     * Label being edited. While set, it is absent from the undo list, so it must be pushed back to
     * mBeamStack before it is cleared or replaced, as setCurrentTool, setText, selectLabel and the
     * tap handler do.
     */
    private BeamText selected;
    /**
     * Lets ACTION_MOVE in the text tool move the selected label; a tap on a label or a new label
     * sets it, and pinch and long press clear it.
     */
    private boolean startDrag;
    private final Paint mErasePaint;

    /**
     * Scale of the latest pinch, shared by all labels; onFontClick and setText size their
     * measuring paint with it, while drawing uses each label's own scale.
     */
    float mScaleFactor = 1.f;
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // tool 0 is the text tool
            if (mCurrentTool == ImageLayout.TOOL_TEXT && selected!=null) {
                startDrag = false;
                // mScaleFactor is one value for the whole view. Each pinch step starts from the
                // selected label's own scale.
                mScaleFactor = selected.getmScale() * detector.getScaleFactor();

                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

                Log.e("Jordan", "scale : "+mScaleFactor);
                // The stack is redrawn before the new scale is stored and the label redrawn, so
                // the old-size label is cleared. Example: label scale 2.0 and pinch factor 1.1
                // give 2.2; 4.8 × 1.1 = 5.28 is clamped to 5.0.
                drawStack();
                selected.setmScale(mScaleFactor);
                drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                        selected.getEditTextX(), selected.getEditTextY(), TextShape.None, selected.getFont(), mScaleFactor);
                return true;
            }else{
                // Returning false leaves the gesture unconsumed when no label is selected or
                // another tool is active.
                return false;
            }

        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
                Log.e("Jordan", "scale end");
        }
    }
    public DrawLayout(Context context) {
        super(context);
        initPaint();
        // DST_IN with alpha 0 multiplies the destination alpha by 0, so every pixel under an
        // eraser stroke becomes transparent; antialiasing is off, so the cleared edge is hard. Its
        // stroke width is set only by onParamChange.
        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mErasePaint.setColor(Color.TRANSPARENT);
        mErasePaint.setAlpha(0);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mErasePaint.setAntiAlias(false);
        // onTouchEvent feeds both detectors only when the tool is neither eraser nor paint, and
        // the listeners below act only in the text tool.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        gestureDetector = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener() {
            // A tap outside the selected label commits it, and a tap on it starts a drag.
            // Otherwise the first committed label in undo-list order whose box, padded by 50 px
            // above and below, holds the tap is taken out of the list and selected for dragging.
            // Example: a label at (100, 300) of size 200×40 is hit anywhere in (100, 250)–(300,
            // 390).
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                Log.e("Jordan","tap : "+ev.getX()+" "+ev.getY()+" "+selected);

                if(mCurrentTool == ImageLayout.TOOL_TEXT) {
                    if(selected !=null){
                        // The selected label's own box is tested without the 50 px padding used
                        // for committed labels.
                        Rect rect = new Rect();
                        rect.set(selected.getEditTextX(), selected.getEditTextY(),
                                selected.getEditTextX() + selected.getWidth(), selected.getEditTextY() + selected.getHeight());
                        boolean res = rect.contains((int)ev.getX(),(int)ev.getY());

                        if(!res) {
                            mBeamStack.add(selected);
                            selected = null;
                        }else{
                            //there is still edit mode but he touch the label, drag
                            startDrag = true;
                            return true;
                        }
                    }

                    Log.e("Jordan", "check stack------------------");
                    for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                        StackObject obj = (StackObject)mBeamStack.getUndoList().get(i);
                        Rect rect = new Rect();
                        if(obj instanceof BeamText) {
                            BeamText currentLayerText = (BeamText) obj;
                            rect.set(currentLayerText.getEditTextX(), currentLayerText.getEditTextY()-50,
                                    currentLayerText.getEditTextX() + currentLayerText.getWidth(), currentLayerText.getEditTextY() + currentLayerText.getHeight()+50);
                            Log.e("Jordan", "check stack : " + rect.contains((int)ev.getX(),(int)ev.getY())+" "+rect.toShortString()+" "+ev.getX()+" "+ev.getY());
                            if(rect.contains((int)ev.getX(),(int)ev.getY())){
                                //start drag
                                startDrag = true;
                                // Removing while iterating is fine here because the loop returns
                                // at once.
                                mBeamStack.getUndoList().remove(i);
                                selected = currentLayerText;
                                return true;
                            }
                        }
                    }
                }
                return true;
            }

            // Long press opens the keyboard. It does so on the selected label if the press lands
            // in its padded box; with no label selected, on the first committed label hit, which
            // is first taken out of the undo list and selected. A press outside a selected label
            // does nothing. listener must have been set through setInputListener.
            @Override
            public void onLongPress(MotionEvent ev) {
                Log.e("Jordan", "long tap : "+ev.getX()+" "+ev.getY());
                if(mCurrentTool == ImageLayout.TOOL_TEXT) {
                    Log.e("Jordan","check stack------------------");
                    if(selected!=null) {
                        Rect rect = new Rect();
                        rect.set(selected.getEditTextX(), selected.getEditTextY()-50,
                                selected.getEditTextX() + selected.getWidth(), selected.getEditTextY() + selected.getHeight()+50);
                        Log.e("Jordan","check stack : long "+ rect.contains((int) ev.getX(), (int) ev.getY())+" "+rect.toShortString()+" "+ev.getX()+" "+ev.getY());
                        if(rect.contains((int) ev.getX(), (int) ev.getY())){
                            startDrag = false;
                            listener.showKeyboard(selected);
                            return;
                        }
                    }else{
                        for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                            StackObject obj = (StackObject)mBeamStack.getUndoList().get(i);
                            Rect rect = new Rect();
                            if(obj instanceof BeamText) {
                                BeamText currentLayerText = (BeamText) obj;
                                rect.set(currentLayerText.getEditTextX(), currentLayerText.getEditTextY()-50,
                                        currentLayerText.getEditTextX() + currentLayerText.getWidth(), currentLayerText.getEditTextY() + currentLayerText.getHeight()+50);
                                Log.e("Jordan","check stack : long "+ rect.contains((int) ev.getX(), (int) ev.getY())+" "+rect.toShortString()+" "+ev.getX()+" "+ev.getY());
                                if(rect.contains((int) ev.getX(), (int) ev.getY())){
                                    startDrag = false;
                                    mBeamStack.getUndoList().remove(i);
                                    selected = currentLayerText;
                                    listener.showKeyboard(selected);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onFontClick(Typeface typeface){
        // With no label selected, a new placeholder label is created centered in the view. It is
        // pushed and taken straight back out, so it enters the undo list only when committed.
        if(selected ==null){
            float scale = getContext().getResources().getDisplayMetrics().density;
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize((int) (20 * scale*mScaleFactor));
            paint.setTypeface(typeface);
            Rect textBounds = new Rect();
            String drawText = "Touch and hold to edit text";
            int textWidth = (int) paint.measureText(drawText, 0, drawText.length());
            // textBounds is never filled, so textHeight is 0 and the label's top starts at half
            // the view height; drawTextToBitmap then moves it up by half the text size, e.g. from
            // 960 to 940 at density 2 and scale 1.
            int textHeight =  textBounds.height();
            selected = new BeamText(mBitmap, drawText, Color.WHITE, 20,
                    getWidth() / 2 - textWidth / 2, getHeight() / 2 - textHeight / 2, typeface, textWidth, textHeight);
            selected.setmScale(mScaleFactor);
            startDrag = true;
            mBeamStack.add(selected);
            mBeamStack.getUndoList().remove(selected);
            drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                    selected.getEditTextX(), selected.getEditTextY(), TextShape.None, selected.getFont(), selected.getmScale());
        }else{
            // For an existing label, the stack is redrawn without it so the old-font text is
            // cleared; it is then drawn in the new font and recentered by drawTextToBitmap around
            // its previous center.
            drawStack();
            selected.setFont(typeface);
            drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                    selected.getEditTextX(), selected.getEditTextY(), TextShape.None, selected.getFont(), selected.getmScale());
        }

    }
    /**
     * Moves the committed label whose id matches beamText into selected, pushing any previously
     * selected label back onto the stack first, then redraws. The loop runs from the end, so the
     * push, which appends, does not shift the indexes still to be visited.
     */
    public void selectLabel(BeamText beamText){
        for (int i = mBeamStack.getUndoListSize()-1; i >=0 ; i--) {
            if(mBeamStack.getUndoList().get(i) instanceof BeamText){
                    BeamText beamText2 = (BeamText) mBeamStack.getUndoList().get(i);
                    if(beamText.getId() == beamText2.getId()){
                        if(selected!=null){
                            mBeamStack.add(selected);
                        }
                        mBeamStack.getUndoList().remove(i);
                        selected = beamText2;
                        drawStack();
                        drawTextToBitmap(getContext(),mBitmap,selected.getText(),selected.getColor(),20,selected.getEditTextX(),selected.getEditTextY(),TextShape.None,selected.getFont(),selected.getmScale());
                    }
            }
        }
    }

    public interface AlphaChanged {
        void onSetAlpha(int alpha);
    }

    public Bitmap getBitmapLayer() {
        return mBitmap;
    }

    public void setBeamStack(BeamStack bStack) {
        mBeamStack = bStack;
    }

    /**
     * Only wipes the pixels; the stack is untouched, so the next drawStack brings its content
     * back.
     */
    public void clear() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    /**
     * Leaving the text tool commits the selected label, so it reappears in later stack redraws.
     */
    public void setCurrentTool(int tool) {
        mCurrentTool = tool;
        if(mCurrentTool!= ImageLayout.TOOL_TEXT){
            if(selected!=null){
                mBeamStack.add(selected);
            }
            selected = null;
        }
    }

    public void setCurrentWidth(int w) {
        currentWidth = w;
    }

    /**
     * The new color applies to strokes started afterwards; a selected label is recolored at once,
     * with a stack redraw first to clear its old pixels.
     */
    public void setCurrentColor(int c) {
        currentColor = c;
        if(selected!=null){
            drawStack();
            selected.setmCurrentColor(c);
            drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                    selected.getEditTextX(), selected.getEditTextY(), TextShape.None, selected.getFont(), selected.getmScale());
        }
    }


    /**
     * curW and curH become the larger of bitmap and view size per axis. A bitmap is created only
     * when none exists; later growth only updates curW and curH for clean(). Example: a 1080×1500
     * bitmap and a 1080×1920 view give curH 1920 and keep the old bitmap. When the bitmap already
     * covers the view, super is not called.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        curW = (mBitmap != null ? mBitmap.getWidth() : 0);
        curH = (mBitmap != null ? mBitmap.getHeight() : 0);
        if (curW >= w && curH >= h) {
            return;
        }

        if (curW < w) {
            curW = w;
        }
        if (curH < h) {
            curH = h;
        }

        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The layer is painted at the origin before the view's own drawing, which includes the
     * background drawable and children.
     */
    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        super.draw(canvas);
    }

    /**
     * Commits the selected label with new text. The stack is redrawn without it, blank or
     * whitespace-only text is replaced by the placeholder, the width is remeasured, and the label
     * is drawn and pushed before selection ends. Does nothing when no label is selected.
     */
    public void setText(String text){
        if(selected !=null){
            drawStack();
            if(text.trim().length()==0){
                text = "Touch and hold to edit text";
            }

            float scale = getContext().getResources().getDisplayMetrics().density;
            Canvas canvas = new Canvas(mBitmap);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize((int) (20 * scale*mScaleFactor));
            paint.setTypeface(selected.getFont());

            // Width is measured with the shared mScaleFactor; drawTextToBitmap then remeasures
            // with the label's own scale and recenters on that.
            int textWidth = (int) paint.measureText(text, 0, text.length());
            selected.setmInputFieldText(text);
            selected.setWidth(textWidth);
            drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                    selected.getEditTextX(), selected.getEditTextY(), TextShape.None, selected.getFont(), selected.getmScale());
            mBeamStack.add(selected);
            selected = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        switch (action) {
            // Each stroke gets a new Paint, so a BeamPath already pushed keeps its own color and
            // width; setSubTool is reapplied afterwards and overrides the width for pen, brush and
            // marker.
            case MotionEvent.ACTION_DOWN:
                mPathList = new ArrayList<>();
                resetPoints();
                initPaint();
                mPaint.setColor(currentColor);
                mPaint.setStrokeWidth(currentWidth);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                setSubTool(mSubTool);
                break;
            case MotionEvent.ACTION_UP:
                // tool 1 is the drawing tool and tool 5 the eraser, whose strokes keep the erase paint
                if (mCurrentTool == ImageLayout.TOOL_PAINT || mCurrentTool == ImageLayout.TOOL_ERASER) {
                    // The erase paint is passed by identity, which draw(BeamPath) later compares
                    // to decide how to replay the stroke.
                    mBeamStack.add(new BeamPath(mPathList, mCanvas, mCurrentTool == ImageLayout.TOOL_ERASER ? mErasePaint : mPaint,
                            mSubTool, currentColor,currentWidth));
                }
                break;
            default:
                break;
        }
        // Eraser and paint tools consume the event here and never reach the gesture detectors
        // below.
        switch (mCurrentTool) {
            // tool 5 is the eraser
            case ImageLayout.TOOL_ERASER:
                onEraserTouch(event, action);
                return true;
            case ImageLayout.TOOL_TEXT:
                if (action == MotionEvent.ACTION_MOVE) {
                    if(startDrag && selected!=null&&event.getPointerCount()==1) {
                        Log.e("Jordan","move : "+Math.abs(selected.getEditTextX() - event.getX()-selected.getWidth()/2)+" "+selected.getEditTextX()+" "+(event.getX()-selected.getWidth()/2)+" "+(selected.getEditTextX() - (event.getX()-selected.getWidth()/2)));
                        // The label follows only a finger that stays near it: its left or top edge
                        // must be within 100 px of where centering on the finger would put it.
                        // Example: width 200 at x 100 and a finger at x 250 give |100 − 150| = 50,
                        // so the label moves to x 150.
                        if (Math.abs(selected.getEditTextX() - (event.getX()-selected.getWidth()/2)) < 100 || Math.abs(selected.getEditTextY() - (event.getY()-selected.getHeight()/2)) < 100) {
                            drawStack();
                            selected.setEditTextX((int) event.getX()-selected.getWidth()/2);
                            selected.setEditTextY((int) event.getY()-selected.getHeight()/2);
                            drawTextToBitmap(getContext(), mBitmap, selected.getText(), selected.getColor(), 20,
                                    (int) event.getX()-selected.getWidth()/2, (int) event.getY()-selected.getHeight()/2, TextShape.None, selected.getFont(), selected.getmScale());
                        }
                    }

                }
                break;
            case ImageLayout.TOOL_PAINT:
                onEraserTouch(event, action);
                return true;
        }
        // Both detectors receive the event through this log call, since string concatenation
        // evaluates both operands; removing the line would stop pinch, tap and long press.
        Log.e("Jordan","result : "+(mScaleDetector.onTouchEvent(event)) +"  "+(gestureDetector.onTouchEvent(event)));
        // For any tool not listed, returning false on ACTION_DOWN means this view gets no further
        // events of that gesture.
        return mCurrentTool == ImageLayout.TOOL_ERASER || mCurrentTool == ImageLayout.TOOL_TEXT || mCurrentTool == ImageLayout.TOOL_PAINT || mCurrentTool == TOOL_BRUSH ||
                mCurrentTool == TOOL_MARKER || mCurrentTool == TOOL_PEN;
    }

    /**
     * Fully transparent until a caller sets a color; callers set color and width afterwards.
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setARGB(0, 0, 0, 0);
        mPaint.setAlpha(0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(null);
        mPaint.setAntiAlias(true);
    }

    /**
     * Shared by paint and eraser: a move draws the segment from the previous point and records a
     * Point, and up clears the previous point so the next stroke does not join this one.
     */
    private void onEraserTouch(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                drawLine(event.getX(), event.getY());
                Point p = new Point(event.getX(), event.getY(), mPrevX, mPrevY);
                mPathList.add(p);
                break;

            case MotionEvent.ACTION_UP:
                resetPoints();
                break;

            default:
                break;
        }
    }

    private void resetPoints() {
        mPrevX = -999.0F;
        mPrevY = -999.0F;
    }

    /**
     * Draws a segment only when a previous point exists, so the first move of a stroke only
     * records its position. The invalidated area is the segment's bounding box padded by
     * currentWidth; e.g. (10, 20) to (30, 5) at width 9 gives (1, −4, 39, 29).
     */
    private void drawLine(float currX, float currY) {
        if (mBitmap != null) {
            if (mPrevX != -999.0F || mPrevY != -999.0F) {
                mCanvas.drawLine(mPrevX, mPrevY, currX, currY,
                        (mCurrentTool == ImageLayout.TOOL_ERASER) ? mErasePaint : mPaint);
                mRect.set((int) (Math.min(currX, mPrevX) - currentWidth),
                        (int) (Math.min(currY, mPrevY) - currentWidth),
                        (int) (Math.max(currX, mPrevX) + currentWidth),
                        (int) (Math.max(currY, mPrevY) + currentWidth));

                invalidate(mRect);
            }
        }
        mPrevX = currX;
        mPrevY = currY;
    }

    /**
     * Replays a stored stroke onto mCanvas with a fresh paint built from its color, width and sub
     * tool. The first point seeds the previous position, so n points draw n − 1 segments and an
     * empty list draws nothing. mCurrentTool is swapped only for the loop, so drawLine picks the
     * erase paint when the stroke was stored with it, and is then restored.
     */
    private void draw(BeamPath beamPath) {
        initPaint();
        mPaint.setColor(beamPath.getCurrentColor());
        mPaint.setStrokeWidth(beamPath.getCurrentStroke());
        setSubTool(beamPath.getSubTool());
        if (beamPath.getPathList().size() >= 1) {
            Point p = (Point) beamPath.getPathList().get(0);
            mPrevX = p.getX();
            mPrevY = p.getY();
            // Replayed strokes use their own paint, or the erase paint for an eraser stroke,
            // whatever tool is active.
            int tool = mCurrentTool;
            mCurrentTool = beamPath.getPaint() == mErasePaint ? ImageLayout.TOOL_ERASER : ImageLayout.TOOL_NONE;
            for (int i = 1; i < beamPath.getPathList().size(); i++) {
                p = (Point) beamPath.getPathList().get(i);
                drawLine(p.getX(), p.getY());
            }
            mCurrentTool = tool;
        }
    }

    /**
     * Replaces the layer with a blank curW×curH bitmap and a new canvas; a Bitmap from an earlier
     * getBitmapLayer call still refers to the old one. Bitmap.createBitmap rejects a zero size, so
     * this needs onSizeChanged to have run.
     */
    public void clean() {
        mBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        setBackground(new BitmapDrawable(getContext().getResources(), mBitmap));
        invalidate();
    }

    /**
     * Draws one stored stroke on top of the current layer without erasing it first.
     */
    public void redoPath(BeamStack bStack, StackObject stackObject) {
        mBeamStack = bStack;
        draw((BeamPath) stackObject);
    }

    /**
     * Every call in this class passes None, the only value drawTextToBitmap draws.
     */
    public enum TextShape {
        None,
        Round,
        Square
    }
    public void setInputListener(ShowEditInput listener){
        this.listener = listener;
    }
    public interface ShowEditInput{
        void showKeyboard(BeamText beamText2);
        void reDrawStack();
    }

    /**
     * Pushes the current color and width into the live paint and the erase paint; a later
     * setSubTool still overrides the stroke width for pen, brush and marker.
     */
    public void onParamChange() {
        mPaint.setColor(currentColor);
        mPaint.setStrokeWidth(currentWidth);
        mErasePaint.setStrokeWidth(currentWidth);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Stores the sub tool and applies its fixed width and mask to mPaint, replacing any width set
     * before: pen 9, brush 23, and marker 15 with a SOLID blur of 12 dp, e.g. 36 px at density 3.
     * Other codes leave mPaint as it is.
     */
    public void setSubTool(int toolCode) {
        this.mSubTool = toolCode;
        switch (toolCode) {
            case TOOL_PEN:
                mPaint.setStrokeWidth(9f);
                mPaint.setMaskFilter(null);
                break;

            case TOOL_BRUSH:
                mPaint.setStrokeWidth(23f);
                mPaint.setMaskFilter(null);
                break;

            case TOOL_MARKER:
                mPaint.setStrokeWidth(15f);
                mPaint.setMaskFilter(new BlurMaskFilter(getResources().getDisplayMetrics().density * 12, BlurMaskFilter.Blur.SOLID));
                break;

            default:
                break;
        }
    }


    /**
     * Draws gText onto bitmap, or mBitmap when that is null, at size × density × scaleX, e.g. 20 ×
     * 2.625 × 1.5 = 78 px after truncation. It then sets that bitmap as the view's background.
     */
    public Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String gText,
                                   int color, int size, int marginX, int marginY, TextShape textShape, Typeface font, float scaleX) {
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap bitmapText = null;
        if (bitmap == null) {
            bitmapText = mBitmap;
        } else {
            bitmapText = bitmap;
        }
        Canvas canvas = new Canvas(bitmapText);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        int textSize = (int) (size * scale*scaleX);
        paint.setTextSize(textSize);
        paint.setTypeface(font);

        Rect textBounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), textBounds);
        int textWidth = (int) paint.measureText(gText, 0, gText.length());
        Log.e("Jordan", "text size : "+textWidth+" "+textSize+" "+scale);
        // While a label is selected, its stored box is resized to this call's text size and
        // shifted to keep its center. Example: x 100, width 200 and a new width 260 give x 70; y
        // 300, height 40 and text size 52 give y 294.
        if(selected!=null) {
            // the selected label is drawn at its stored position, so it follows the recentering
            boolean drawsSelected = marginX == selected.getEditTextX() && marginY == selected.getEditTextY();
            // keep the label centered on its previous center after resizing
            selected.setEditTextX(selected.getEditTextX() + selected.getWidth()/2 - textWidth/2 );
            selected.setEditTextY(selected.getEditTextY() + selected.getHeight()/2 - textSize/2);
            selected.setWidth(textWidth);
            selected.setHeight(textSize);
            if (drawsSelected) {
                marginX = selected.getEditTextX();
                marginY = selected.getEditTextY();
            }
        }
        if (textShape == TextShape.None) {
            // The layout is exactly as wide as the measured text, so a one-line label is not
            // wrapped; the translate moves its origin to marginX, marginY.
            StaticLayout staticLayout2 = new StaticLayout(gText, paint,textWidth, Layout.Alignment.ALIGN_NORMAL, 1 ,0, false);
            canvas.save();
            canvas.translate(marginX, marginY);
            staticLayout2.draw(canvas);
        }

        setBackground(new BitmapDrawable(getContext().getResources(), bitmapText));
        return bitmapText;
    }

    /**
     * Rebuilds the layer: erases it, then makes sure the selected label is not also in the undo
     * list. If it is, that entry is removed and becomes selected, and a recursive call rebuilds
     * the layer and the label is drawn; the recursion ends because the entry is already gone. Then
     * every committed label and stroke is drawn in list order. Outside that case the selected
     * label is not drawn here, and callers draw it afterwards.
     */
    private void drawStack(){
        mBitmap.eraseColor(Color.TRANSPARENT);

        if(selected !=null){
            for (int i = mBeamStack.getUndoListSize()-1; i >=0 ; i--) {
                if(mBeamStack.getUndoList().get(i) instanceof BeamText){
                    BeamText beamText2 = (BeamText) mBeamStack.getUndoList().get(i);
                    if(selected.getId() == beamText2.getId()){
                        mBeamStack.getUndoList().remove(i);
                        selected = beamText2;

                        drawStack();

                        drawTextToBitmap(getContext(),mBitmap,selected.getText(),selected.getColor(),20,selected.getEditTextX(),selected.getEditTextY(),TextShape.None,selected.getFont(),selected.getmScale());

                    }
                }
            }
        }

        // Labels draw their stored input text at their own scale; strokes replay through
        // draw(BeamPath), which also leaves mSubTool set to the last replayed stroke's sub tool.
        for (StackObject stackObject : mBeamStack.getUndoList()) {
            if(stackObject instanceof BeamText){
                BeamText beamText = (BeamText) stackObject;
                drawTextToBitmap(getContext(),mBitmap,beamText.getmInputFieldText(),beamText.getColor(),20,beamText.getEditTextX(),beamText.getEditTextY(),TextShape.None,beamText.getFont(), beamText.getmScale());


            }else if(stackObject instanceof BeamPath){
                draw((BeamPath) stackObject);
            }
        }

    }
}
