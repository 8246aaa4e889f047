/*
 * Builds a drag shadow from the given view after setting its img_user_ava child to GONE, which
 * also hides that child in the view itself.
 */
package com.evlefen.beam.util;

import android.view.View;

import com.evlefen.beam.R;

public class ShadowView extends View.DragShadowBuilder {
    public ShadowView(View v) {
        super(v);
        View shadow = v.findViewById(R.id.img_user_ava);
        shadow.setVisibility(View.GONE);
    }
}
