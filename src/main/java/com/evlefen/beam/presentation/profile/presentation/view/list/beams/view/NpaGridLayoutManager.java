/*
 * A GridLayoutManager that differs from its parent only by returning false from
 * supportsPredictiveItemAnimations. RecyclerView therefore skips the pre-layout pass used to
 * animate items moving in or out of view.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class NpaGridLayoutManager extends GridLayoutManager {

    /**
     * Every constructor passes straight to GridLayoutManager. This four-argument form is the one
     * RecyclerView calls when the manager is named in a layout attribute.
     */
    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Disables predictive item animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
