/*
 * Draws a progress ring over an image view. setValue clamps the value and then either animates the
 * drawn value toward it or sets it at once, and onDraw paints a full track plus an arc whose sweep
 * follows drawnValue. The single animator field is shared state: each setValue call and each
 * detach from the window cancel the running animator first, so two animations never write
 * drawnValue together. All three constructors run init, which sizes both strokes from one dp
 * width.
 */
package com.evlefen.beam.util.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image with a circular progress ring drawn around it. The value runs from 0 to 100 and the ring
 * fills clockwise from the top.
 */
public class CircularImageViewProgress extends AppCompatImageView {

    private static final float MAX_VALUE = 100f;
    private static final long ANIMATION_DURATION_MS = 300;
    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    /**
     * The value last set; drawnValue follows it, at once or through the animation.
     */
    private float progressValue = 0f;
    private float drawnValue = 0f;
    private boolean animateProgress = true;

    @Nullable
    private ValueAnimator animator;

    public CircularImageViewProgress(Context context) {
        super(context);
        init();
    }

    public CircularImageViewProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageViewProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels, so at density 2.0 the stroke is 8 px wide. onDraw reads this
        // width back from progressPaint to inset the ring.
        float strokeWidth = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33FFFFFF);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Only the arc gets round caps; the track is a closed oval with no ends to cap.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setValue(float value) {
        progressValue = Math.max(0f, Math.min(MAX_VALUE, value));
        // Cancelling before the new animator starts keeps an older animator from overwriting
        // drawnValue after this value is set.
        cancelAnimation();

        if (animateProgress) {
            // Starts from drawnValue, not the old progressValue, so a value set mid-animation
            // carries on from where the ring is: if it stands at 40 on its way from 0 to 80,
            // setting 20 animates from 40 down to 20.
            animator = ValueAnimator.ofFloat(drawnValue, progressValue);
            animator.setDuration(ANIMATION_DURATION_MS);
            animator.addUpdateListener(animation -> {
                drawnValue = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            drawnValue = progressValue;
            invalidate();
        }
    }

    public float getProgressValue() {
        return progressValue;
    }

    /**
     * With false, later setValue calls redraw the ring at once instead of animating it.
     */
    public void setProgressAnimationState(boolean animate) {
        animateProgress = animate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets by half the stroke, because a stroke is centered on the oval's edge. On a 200x100
        // view with an 8 px stroke, size is 100, left is 54 and top is 4, so the oval is 92 px
        // square and centered.
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        ringBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        canvas.drawOval(ringBounds, trackPaint);
        // Sweep starts at -90 degrees, which is the top, and a positive sweep runs clockwise; 25
        // gives 90 degrees and 100 a full circle.
        canvas.drawArc(ringBounds, -90f, 360f * drawnValue / MAX_VALUE, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        // Snaps to the target, because the cancelled animation would otherwise leave the ring
        // partway, and a reattached view would show a stale arc.
        drawnValue = progressValue;
        super.onDetachedFromWindow();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
