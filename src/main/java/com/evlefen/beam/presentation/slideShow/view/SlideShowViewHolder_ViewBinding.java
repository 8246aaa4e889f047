/*
 * Connects a SlideShowViewHolder to its item view. The constructor finds the root LinearLayout and
 * the SlideShowView in the given view and stores them on the holder, and unbind sets both back to
 * null. The binding keeps the holder until unbind, and a second unbind throws.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.SlideShowView;

/**
 * Fills a SlideShowViewHolder's views by id. findRequired lookups throw when the layout lacks an
 * id or the view has a different type.
 */
public class SlideShowViewHolder_ViewBinding implements Unbinder {
    private SlideShowViewHolder target;

    @UiThread
    public SlideShowViewHolder_ViewBinding(SlideShowViewHolder target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.slideShowView = Utils.findRequiredViewAsType(source, R.id.slide_show, "field 'slideShowView'", SlideShowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SlideShowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, which is what makes a repeat call fail.
        this.target = null;

        target.root = null;
        target.slideShowView = null;
    }
}
