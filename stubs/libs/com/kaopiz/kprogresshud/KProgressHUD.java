// Stand-in for kprogresshud's KProgressHUD, written for this project.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A progress HUD: a dialog with a spinning indicator on a dark rounded box over a dimmed screen.
 */
public class KProgressHUD {

    /**
     * Only the indeterminate spinner exists in this stub; the library also offers determinate pie,
     * annulus and bar styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean cancellable = true;
    private int animationSpeed = 1;
    private float dimAmount;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Speed of the spinner: 1 turns it once a second, 2 twice.
     */
    public KProgressHUD setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = animationSpeed;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    /**
     * The box holds only the spinner in a fixed 100 dp square; the library's HUD can also show a
     * label and detail text.
     */
    public KProgressHUD show() {
        if (isShowing()) {
            return this;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int boxSize = Math.round(100 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);

        FrameLayout box = new FrameLayout(context);
        box.setBackground(background);
        if (style == Style.SPIN_INDETERMINATE) {
            int spinSize = Math.round(48 * density);
            box.addView(new SpinView(context, animationSpeed),
                    new FrameLayout.LayoutParams(spinSize, spinSize, Gravity.CENTER));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box, new FrameLayout.LayoutParams(boxSize, boxSize));
        dialog.setCancelable(cancellable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Twelve spokes of fading white, the brightest one stepping round one position per frame.
     */
    private static class SpinView extends View {

        private static final int SPOKES = 12;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final long frameTimeMs;
        private int step;

        SpinView(Context context, int speed) {
            super(context);
            frameTimeMs = 1000L / SPOKES / Math.max(1, speed);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            paint.setStrokeWidth(radius / 6f);
            for (int i = 0; i < SPOKES; i++) {
                int age = (step - i + SPOKES) % SPOKES;
                paint.setAlpha(255 - age * 200 / SPOKES);
                canvas.save();
                canvas.rotate(i * 360f / SPOKES, cx, cy);
                canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius + paint.getStrokeWidth() / 2f, paint);
                canvas.restore();
            }
            step = (step + 1) % SPOKES;
            postInvalidateDelayed(frameTimeMs);
        }
    }
}
