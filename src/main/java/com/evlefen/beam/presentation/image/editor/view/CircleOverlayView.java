/*
 * Draws a dimmed full-view overlay with a clear circular window in the middle, a grey rim around
 * it and, optionally, a crosshair and two guide rings. Each invalidate reruns onDraw, which
 * repaints everything and stores the circle's centre and radius as ints. The centre and radius
 * getters return values from the last draw, so they are zero until the view has drawn once.
 * setTransparency and setShowGrid each trigger a redraw.
 */
package com.evlefen.beam.presentation.image.editor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evlefen.beam.R;

public class CircleOverlayView extends LinearLayout {

    private int mTransparency = 255;
    private int mCenterX;
    private int mCenterY;
    private int mRadius;
    private Paint paint, transparentPaint;
    private boolean showGrid = false;

    public CircleOverlayView(Context context) {
        super(context);
        init();
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // A LinearLayout skips onDraw by default, so this is needed for the overlay to appear at
        // all.
        setWillNotDraw(false);
        // The CLEAR paint only erases pixels in this view's own layer, letting the content
        // underneath show through the window instead of leaving a black hole.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR wipes every pixel the shape covers whatever colour is set.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setTransparency(int transparency) {
        mTransparency = transparency;
        invalidate();
    }

    public int getCenterX() {
        return mCenterX;
    }

    public int getCenterY() {
        return mCenterY;
    }

    public int getRadius() {
        return mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != canvas) {
            createWindowFrame(canvas);
        }
    }

    private void createWindowFrame(Canvas canvas) {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        // Alpha 0 to 255, where 255 gives solid black and lower values let more of the image show.
        paint.setAlpha(mTransparency);
        // FILL must be reset on every draw because the grid branch leaves the shared paint in
        // STROKE mode.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(
                0, 0, getWidth(), getHeight()), paint);
        // Centre uses integer division and radius is 40% of width, e.g. width 1000 and height 600
        // give centre (500, 300), radius 400 and a stroke of 10.
        float centerX = getWidth() / 2, centerY = getHeight() / 2, radius = getWidth() / 2.5f;
        float strokeWidth = radius / 40.0f;

        // Keeps the rim at least one pixel, e.g. width 80 gives radius 32 and stroke 0.8, raised
        // to 1.
        if (!(strokeWidth > 1.0f)) {
            strokeWidth = 1.0f;
        }

        paint.setColor(Color.GRAY);
        // A filled grey disc slightly larger than the window, then cleared inside, leaves a grey
        // ring strokeWidth thick.
        canvas.drawCircle(centerX, centerY, radius + strokeWidth, paint);
        canvas.drawCircle(centerX, centerY, radius, transparentPaint);

        if (isShowGrid()) {
            paint.setStrokeWidth(strokeWidth / 2.0f);
            canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, paint);
            canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            // Guide rings at 40% and 70% of the window radius.
            canvas.drawCircle(centerX, centerY, (float) (radius * 0.4), paint);
            canvas.drawCircle(centerX, centerY, (float) (radius * 0.7), paint);
        }

        // Stored truncated to ints for callers that map the window onto the image.
        mCenterX = (int) centerX;
        mCenterY = (int) centerY;
        mRadius = (int) radius;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        invalidate();
    }
}
