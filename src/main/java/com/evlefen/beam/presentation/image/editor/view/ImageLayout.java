/*
 * Hosts an image editor: an ImageView and a DrawLayout drawing layer are stacked inside an inner
 * FrameLayout, which is sized to a square twice the radius of a CircleOverlayView and centred in
 * this view. switchTool enables the drawing layer for text, paint and eraser, or shrinks the inner
 * layer for zoom; in zoom mode this view intercepts touches, so they stop reaching the drawing
 * layer. Color, width, text, sub-tool and BeamStack settings go straight to the drawing layer.
 * Saving renders the image at the measured square size and paints the drawing layer over it.
 * setOverlay must be called before the first measure pass, because measuring reads the overlay's
 * radius.
 */
package com.evlefen.beam.presentation.image.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlefen.beam.presentation.image.editor.stack.BeamStack;
import com.evlefen.beam.util.image.ImageHelper;

public class ImageLayout extends FrameLayout {

    private static final String TAG = "ImageLayout";

    /**
     * Tool ids accepted by switchTool, together with the private zoom id 2; switchTool throws for
     * any other value, such as 3 or 4.
     */
    public static final int TOOL_TEXT = 0;
    public static final int TOOL_PAINT = 1;
    public static final int TOOL_ERASER = 5;
    public static final int TOOL_NONE = -1;
    public final static int BORDER = -2;

    /**
     * Zoom tool
     */
    private static final int TOOL_ZOOM = 2;

    /**
     * Width of image
     */
    private int mInitialWidth;
    /**
     * Height of image
     */
    private int mInitialHeight;
    /**
     * Layer holding the image and the drawing layer
     */
    private final ViewGroup mEditorlayer;
    /**
     * Layer for drawing
     */
    private final DrawLayout GraphicalLayer;
    /**
     * View to hold image
     */
    private final ImageView mImageLayer;

    /**
     * Current tool
     */
    private int mCurrentTool = TOOL_NONE;
    /**
     * Overlay view whose radius defines the size of the image
     */
    private CircleOverlayView mOverlay;
    /**
     * Flag for blocking
     */
    private boolean block = false;

    /**
     * Pivot used for zooming; switchTool resets it to the origin for the zoom tool, and each
     * ACTION_DOWN replaces it with the touch point.
     */
    private PointF zoomPivot = new PointF(0, 0);
    /**
     * Stuff to handle zoom
     */
    private float currentScale = .5f;
    /**
     * Last touch position, refreshed on every down and move event that reaches onTouchEvent.
     */
    private final PointF lastPoint = new PointF();

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are default layout params
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        mEditorlayer = new EditorLayer(context);

        mImageLayer = new ImageView(mEditorlayer.getContext());
        mImageLayer.setPadding(-4, -4, -4, -4);

        GraphicalLayer = new DrawLayout(context);
        // A transparent background lets the image underneath show through wherever nothing has
        // been drawn.
        GraphicalLayer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // The image goes in at index 0 and the drawing layer at index 1, so strokes and text are
        // drawn over the image.
        mEditorlayer.addView(mImageLayer, 0, lp);
        mEditorlayer.addView(GraphicalLayer, 1, lp);

        addView(mEditorlayer, lp);
        GraphicalLayer.setBeamStack(mBeamStack);
    }

    /**
     * Kept so the stack can be read later; setBeamStack replaces it here and on the drawing layer
     * together.
     */
    private BeamStack mBeamStack;
    public void setBeamStack(BeamStack beamStack) {
        this.mBeamStack = beamStack;
        GraphicalLayer.setBeamStack(beamStack);
    }

    /**
     * For getting access to drawing layer
     *
     * @return Graphical layer
     */
    public DrawLayout getDrawLayout() {
        return GraphicalLayer;
    }

    /**
     * Sets image to edit on to view
     *
     * @param source image to use as source
     */
    public void setImageSource(Drawable source) {
        mImageLayer.setImageDrawable(source);
        // Forces a new measure and layout pass, which re-reads the overlay radius and re-centres
        // both layers.
        requestLayout();
    }

    public void setSubTool(int tool) {
        GraphicalLayer.setSubTool(tool);
    }

    /**
     * Sets the overlay whose radius defines the size of the image
     *
     * @param overlay overlay view
     */
    public void setOverlay(CircleOverlayView overlay) {
        this.mOverlay = overlay;
    }

    /**
     * This method is used for cleaning cache
     */
    public void clearCache() {
        // Dropping the drawable lets the image view release its reference to the source image.
        if (mImageLayer != null) {
            mImageLayer.setImageDrawable(null);
        }

    }

    /**
     * Grabs instance of image view
     *
     * @return instance of image view
     */
    public ImageView getImageView() {
        return mImageLayer;
    }

    /**
     * Method to zoom into the image by given scale
     *
     * @param scale current scale
     * @param pivot pivot point
     */
    private void zoomLayers(float scale, PointF pivot) {
        // Clamps the pivot into this view's bounds in place, which changes the caller's PointF;
        // for example, (-20, 500) in a 400x300 view becomes (0, 300) before the inner layer is
        // scaled about it.
        currentScale = scale;
        pivot.x = Math.max(0, Math.min(pivot.x, getWidth()));
        pivot.y = Math.max(0, Math.min(pivot.y, getHeight()));
        mEditorlayer.setPivotX(pivot.x);
        mEditorlayer.setPivotY(pivot.y);
        mEditorlayer.setScaleX(currentScale);
        mEditorlayer.setScaleY(currentScale);
    }

    /**
     * Method to add text on image
     *
     * @param text text content
     */
    public void setText(String text) {
        GraphicalLayer.setText(text);
    }

    /**
     * Switching between tools
     *
     * @param tool tool to switch to
     */
    public void switchTool(int tool) {
        // Any pending block is cleared first; mCurrentTool is only set after the switch, so an
        // unsupported tool throws and leaves the previous tool and drawing-layer tool unchanged.
        setBlocked(false);
        switch (tool) {
            case TOOL_TEXT:
            case TOOL_PAINT:
            case TOOL_ERASER:
                enableGraphicalLayer();
                break;
            case BORDER:
                // do nothing
                break;
            case TOOL_NONE:
                // do nothing
                break;
            // Zoom disables drawing and scales the inner layer to half size about the top-left
            // corner (0, 0), so the image shrinks toward that corner.
            case TOOL_ZOOM:
                GraphicalLayer.setEnabled(false);
                currentScale = .5f;
                zoomPivot = new PointF(0.0f, 0.0f);
                zoomLayers(currentScale, zoomPivot);
                break;
            default:
                throw new UnsupportedOperationException("Such tool is not supported.");
        }
        mCurrentTool = tool;
        GraphicalLayer.setCurrentTool(mCurrentTool);
    }

    private void enableGraphicalLayer() {
        // Showing, enabling and raising the drawing layer together ensures it receives touches
        // above the image view.
        GraphicalLayer.setVisibility(View.VISIBLE);
        GraphicalLayer.setEnabled(true);
        GraphicalLayer.bringToFront();
    }

    private void setBlocked(boolean block) {
        // Acts only when the flag actually changes, and in that case disables the drawing layer.
        if (this.block != block) {
            this.block = block;
            this.GraphicalLayer.setEnabled(false);
        }
    }

    public Bitmap SaveTextAndGraphicalLayer() {
        // The image drawable is rendered at the square size from the last measure pass, so it
        // matches the drawing layer's on-screen bounds.
        Bitmap res = ImageHelper.convertFromLayerDrawable(mImageLayer.getDrawable(), mInitialWidth,
                mInitialHeight, getContext()).getBitmap();
        // Drawing needs a mutable bitmap; if the result is immutable, it is returned without the
        // drawing layer.
        if (res.isMutable()) {
            Canvas canvas = new Canvas(res);
            Bitmap layer = GraphicalLayer.getBitmapLayer();
            if (layer != null) {
                // The whole layer is stretched onto the whole result; for example, a 600x600 layer
                // drawn on a 300x300 image is scaled by one half.
                Rect s = new Rect(0, 0, layer.getWidth(), layer.getHeight());
                Rect r = new Rect(0, 0, res.getWidth(), res.getHeight());
                canvas.drawBitmap(layer, s, r, new Paint(Paint.ANTI_ALIAS_FLAG));
                // The layer is cleared only after its pixels are copied into the result, so the
                // drawing is emptied once it has been merged.
                layer.eraseColor(Color.TRANSPARENT);
            }
        }
        return res;
    }

    /**
     * Method to set new current color
     *
     * @param color new current color
     */
    public void setCurrentColor(int color) {
        GraphicalLayer.setCurrentColor(color);
        // The value is set before onParamChange is called, so the drawing layer's change handler
        // sees the new color.
        GraphicalLayer.onParamChange();
    }

    /**
     * Method to set new current width
     *
     * @param width new current width
     */
    public void setCurrentWidth(int width) {
        GraphicalLayer.setCurrentWidth(width);
        GraphicalLayer.onParamChange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking strips the pointer index bits, so the switch compares only the action type.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                zoomPivot = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                lastPoint.set(event.getX(), event.getY());
                break;
        }

        // Always consuming the event keeps the gesture here, so move events keep arriving after
        // the down event.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the zoom tool takes touches away from the children; for every other tool, they
        // reach the drawing layer first.
        return mCurrentTool == TOOL_ZOOM;
    }

    public int getCurrentTool() {
        return mCurrentTool;
    }


    private class EditorLayer extends FrameLayout {

        public EditorLayer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Both sides come from the overlay radius, so the editor is always square; for
            // example, a radius of 150 gives 300x300.
            int imgWidth = mOverlay.getRadius() * 2;
            int imgHeight = mOverlay.getRadius() * 2;
            // this is actual scale of image
            mInitialWidth = (int) (imgWidth * 1.0f);
            mInitialHeight = (int) (imgHeight * 1.0f);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(mInitialWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(mInitialHeight, MeasureSpec.EXACTLY);
            GraphicalLayer.measure(childWidthSpec, childHeightSpec);
            mImageLayer.measure(childWidthSpec + 4, childHeightSpec + 4);

            int wSize = MeasureSpec.getSize(childWidthSpec);
            int hSize = MeasureSpec.getSize(childHeightSpec);
            // The inner layer reports exactly the child size, ignoring the specs its parent
            // offered.
            setMeasuredDimension(wSize, hSize);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Children are centred within this layer's bounds; for example, a 320-wide layer with
            // a 300-wide image gives left 10 and right 310.
            int leftImg = (right - left - mInitialWidth) / 2;
            int rightImg = leftImg + mInitialWidth;
            int topImg = (bottom - top - mInitialHeight) / 2;
            int bottomImg = topImg + mInitialHeight;
            GraphicalLayer.layout(leftImg, topImg, rightImg, bottomImg);
            mImageLayer.layout(leftImg, topImg, rightImg, bottomImg);
            // Each layout pass re-enables, shows and raises the drawing layer.
            setBlocked(false);
            enableGraphicalLayer();
        }
    }


}
