/*
 * Text view that can lay its text along a circle or around a square instead of in normal lines.
 * The type field chooses the mode and comes from the layout's unnamespaced "type" attribute or
 * from setType. onMeasure sizes the view so the circle's circumference or the square's perimeter
 * roughly equals the text width, and onDraw draws along a matching Path. In the default mode it
 * measures the lines itself and may shrink the horizontal scale when the text equals defaultText
 * and is too wide for parentWidth. A ViewData tag's all-caps flag upper-cases the text for
 * measuring and for circle or square drawing, and resizeTo shrinks the text size until lines fit a
 * width.
 */
package com.evlefen.beam.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evlefen.beam.presentation.newEditor.sdk.ViewData;

public class CustomCQTextView extends AppCompatTextView {

    /**
     * The type value must parse to one of these. Any other value keeps the size from super and
     * draws with super.onDraw.
     */
    public static final int NO_TYPE = 0x00;
    public static final int TYPE_CIRCLE = 0x01;
    public static final int TYPE_SQUARE = 0x02;

    /**
     * Scratch rect that getTextBounds reuses for each line in onMeasure.
     */
    Rect resultRect;

    private int type = NO_TYPE;

    /**
     * When the text equals defaultText and parentWidth is above zero, NO_TYPE measuring adjusts
     * the horizontal text scale to fit. Both values are set through the setters at the end of the
     * class.
     */
    private String defaultText = "";

    private int parentWidth;

    /**
     * paint is reused and overwritten by measuring, drawing and resizeTo; textPaint is used only
     * for NO_TYPE measuring and its StaticLayout.
     */
    private Paint paint = new Paint();
    private TextPaint textPaint = new TextPaint();

    /**
     * path is reset and rebuilt on each circle or square draw; staticLayout holds the last NO_TYPE
     * measurement.
     */
    Path path = new Path();
    StaticLayout staticLayout = null;

    public CustomCQTextView(Context context) {
        super(context, null);
        resultRect = new Rect();
    }

    public CustomCQTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resultRect = new Rect();
        type = NO_TYPE;

        if (attrs != null) {
            // Reads the attribute with no namespace. A non-numeric value falls back to NO_TYPE,
            // while numbers other than the constants are kept.
            final String type_ = attrs.getAttributeValue(null, "type");
            if (type_ != null) {
                // user has specified this attribute in layout, so
                // we will handle it
                try {
                    type = Integer.valueOf(type_);
                } catch (NumberFormatException e) {
                    type = NO_TYPE;
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Super measures first so the TextView state is ready; every case below except the default
        // then replaces the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        switch (type) {
            case TYPE_CIRCLE:

                paint.setTypeface(getTypeface());
                paint.setTextSize(getTextSize());
                String text = getText().toString();
                if (getTag() != null) {
                    // Any tag set on this view must be a ViewData, or the cast throws.
                    if (((ViewData)getTag()).getAllCaps()) {
                        text = text.toUpperCase();
                    }
                }

                float metrix = paint.measureText(text);

                Paint.FontMetrics fm = paint.getFontMetrics();
                // This is the diameter of a circle whose circumference equals the text width, plus
                // two text sizes and the leading as margin. Text 314 px wide at size 20 with no
                // leading gives 100 + 40 = 140 per side, before padding.
                double r = metrix / Math.PI + getTextSize() * 2 + fm.leading;

                int calculatedWidth = (int) (r);

                setMeasuredDimension(
                                getPaddingLeft() + getPaddingRight() + calculatedWidth,
                                getPaddingTop() + getPaddingBottom() + calculatedWidth);

                break;

            case TYPE_SQUARE:

                paint.setTypeface(getTypeface());
                paint.setTextSize(getTextSize());
                String text1 = getText().toString();
                if (getTag() != null) {
                    if (((ViewData)getTag()).getAllCaps()) {
                        text1 = text1.toUpperCase();
                    }
                }

                float textWidth = paint.measureText(text1);

                Paint.FontMetrics fm1 = paint.getFontMetrics();
                // A quarter of the text width is the side of a square whose perimeter fits the
                // text, plus margins. 400 px of text at size 20 with no leading gives 100 + 40 =
                // 140.
                float r1 = textWidth / 4 + getTextSize() * 2 + fm1.leading * 2;

                int calculatedWidth1 = (int) (r1);

                setMeasuredDimension(
                                getPaddingLeft() + getPaddingRight() + calculatedWidth1,
                                getPaddingTop() + getPaddingBottom() + calculatedWidth1);

                break;

            case NO_TYPE:

                textPaint.setTypeface(getTypeface());
                paint.setTypeface(getTypeface());
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(getTextSize());
                paint.setTextSize(getTextSize());
                Paint.FontMetrics fm2 = textPaint.getFontMetrics();
                int padding = getPaddingLeft() + getPaddingRight();
                int paddingY = getPaddingTop() + getPaddingBottom();
                String text2 = getText().toString();
                if (getTag() != null) {
                    if (((ViewData)getTag()).getAllCaps()) {
                        text2 = text2.toUpperCase();
                    }
                }
                // Each explicit line is measured separately: maxWidth1 takes the widest ink bounds
                // and maxTextWidth the widest advance width.
                String[] lines = text2.split("\n");
                int lineNumber = lines.length;

                float maxWidth1 = 0;
                float maxTextWidth = 0;

                for (int i = 0; i < lineNumber; i++) {

                    String line = lines[i];
                    textPaint.getTextBounds(line, 0, line.length(), resultRect);
                    if (maxTextWidth < textPaint.measureText(line)) {
                        maxTextWidth = textPaint.measureText(line);
                    }
                    if (maxWidth1 < resultRect.width()) {
                        maxWidth1 = resultRect.width();
                    }
                }

                float maxWidth = maxWidth1 + padding + fm2.leading * 2 + 10;
                maxTextWidth = maxTextWidth + padding + fm2.leading * 2 + 10;

                // The layout wraps at maxTextWidth, so its height covers the split lines. The view
                // height adds the vertical padding and twice the leading.
                staticLayout = new StaticLayout(text2, textPaint, (int) maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, true);

                int height = (int) (staticLayout.getHeight() + paddingY + fm2.leading * 2);


                // Scale changes only for the default text with a known parent width. With
                // parentWidth 300, a maxWidth of 320 gives 0.7, 270 gives 0.9 and 200 gives 1.
                // Exactly 250 matches no branch and keeps the current scale, and any other text is
                // reset to scale 1.
                if (text2.equals(defaultText) && parentWidth > 0) {
                    if (maxWidth > parentWidth) {
                        setTextScaleX(0.7f);
                    } else if (maxWidth > parentWidth - 50) {
                        setTextScaleX(0.9f);
                    } else if (parentWidth - maxWidth > 50){
                        setTextScaleX(1f);
                    }
                } else {
                    if (getTextScaleX() != 1.0f) {
                        setTextScaleX(1f);
                    }
                }


                // setWidth fixes the TextView's width to maxWidth, while the measured size
                // reported next uses maxTextWidth and the layout height.
                setWidth((int) maxWidth);

                setMeasuredDimension((int) maxTextWidth, height);



                break;



            default:
                break;
        }
        invalidate();
    }

    /**
     * Returns the widest line of the layout, or 0 when it has no lines.
     */
    private float getMaxLineWidth(Layout layout) {
        float maxWidth = 0.0f;
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i);
            }
        }
        return maxWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (type) {
            case NO_TYPE:
                super.onDraw(canvas);
                break;
            case TYPE_CIRCLE:
                drawCircled(canvas);
                break;
            case TYPE_SQUARE:
                drawSquared(canvas);
                break;
            default:
                super.onDraw(canvas);
                break;
        }
    }

    private void drawCircled(Canvas canvas) {
        canvas.save();
        final String text = getText().toString();
        final float textSize = getTextSize();
        final float width = getWidth();
        final float height = getHeight();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeface());
        paint.setColor(getCurrentTextColor());
        String text2 = text;
        if (getTag() != null) {
            if (((ViewData)getTag()).getAllCaps()) {
                text2 = text2.toUpperCase();
            }
        }
        float circumference = paint.measureText(text2);
        // The radius is the text width over 2π, with π taken as 3.14, so the text fills about one
        // turn. 314 px of text gives a radius of 50, matching the 100 px diameter that onMeasure
        // allows.
        float radius = circumference / (float) (2 * 3.14);
        path.reset();
        path.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        Matrix mx = new Matrix();
        // Scaling by -1 on both axes about the center turns the path 180 degrees, which moves the
        // point on the circle where the text starts.
        mx.setScale(-1, -1, width / 2, height / 2);
        path.transform(mx);
        canvas.drawTextOnPath(text2, path, 0, 0, paint);
        canvas.restore();
    }

    private void drawSquared(Canvas canvas) {
        canvas.save();
        final String text = getText().toString();
        final float textSize = getTextSize();
        final float width = getWidth();
        final float height = getHeight();
        // These metrics are read before the reset, so they reflect the size and typeface that
        // paint held from its previous use.
        Paint.FontMetrics fm2 = paint.getFontMetrics();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeface());
        paint.setColor(getCurrentTextColor());
        String text2 = text;
        if (getTag() != null) {
            if (((ViewData)getTag()).getAllCaps()) {
                text2 = text2.toUpperCase();
            }
        }

        // The rectangle is inset by the text size, padding and leading on every side. A 140 px
        // view at size 20 with no padding or leading spans 20 to 120, a 100 px side whose 400 px
        // perimeter matches the text width onMeasure assumed.
        float x1 = (getTextSize() + getPaddingLeft()) + fm2.leading;
        float y1 = (getTextSize() + getPaddingTop()) + fm2.leading;
        float x2 = (width - getTextSize() - getPaddingRight()) - fm2.leading;
        float y2 = (height - getTextSize() - getPaddingBottom()) - fm2.leading;

        path.reset();
        path.addRect(new RectF(x1, y1, x2, y2), Path.Direction.CW);
        canvas.drawTextOnPath(text2, path, 0, 0, paint);
        canvas.restore();
    }

    public int getType() {
        return type;
    }

    /**
     * Both measuring and drawing depend on type, so both are redone.
     */
    public void setType(int type) {
        this.type = type;
        requestLayout();
        invalidate();
    }

    public void resizeTo(int desiredWidth) {
        float textSize;

        switch (type) {
            case NO_TYPE:
                paint.setTypeface(getTypeface());
                paint.setTextSize(getTextSize());
                paint.getFontMetrics();

                float maxLineWidth2;
                String text2 = getText().toString();
                if (getTag() != null) {
                    if (((ViewData)getTag()).getAllCaps()) {
                        text2 = text2.toUpperCase();
                    }
                }
                String[] lines = text2.split("\n");
                textSize = getTextSize();
                // The loop measures at the current size, lowers it by 2 px, and repeats while the
                // last measured widest line exceeds desiredWidth. Starting at 30 px, with widths
                // of 120, 112, 104 and 96 at 30, 28, 26 and 24 and a desiredWidth of 100, it ends
                // after measuring at 24 and applies 22 px. It runs at least once, so in this mode
                // the size drops by at least 2.
                do {
                    maxLineWidth2 = 0.0f;
                    for (String line : lines) {
                        if (maxLineWidth2 < paint.measureText(line)) {
                            maxLineWidth2 = paint.measureText(line);
                        }
                    }
                    textSize -= 2;
                    paint.setTextSize(textSize);
                } while (maxLineWidth2 > desiredWidth);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            case TYPE_CIRCLE:
                // Circle and square modes leave the size unchanged and only redraw.
                break;
            case TYPE_SQUARE:
                break;
            default:
                break;
        }
        invalidate();
    }

    public void setDefaultText(String defaultText) {

        this.defaultText = defaultText;
    }

    /**
     * A value of zero or less turns off the default-text scaling in onMeasure.
     */
    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }
}
