/*
 * A text view whose setBadgeCount sets the text and the visibility together, so the two always
 * match.
 */
package com.evlefen.beam.util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Badge showing a count ("99+" above 99); hidden while the count is 0 or less.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    private static final int MAX_COUNT = 99;

    /**
     * These three constructors cover creation from code and from XML layouts.
     */
    public MaterialBadgeTextView(Context context) {
        super(context);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            // GONE, so a hidden badge takes no layout space.
            setVisibility(View.GONE);
        } else {
            // For example, 5 shows "5", 99 shows "99", and 100 or more shows "99+".
            setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }
}
